/*
 * Decodes a fixed 30-byte group message notice: message id, flag, source, destination and time,
 * read in wire order.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 群消息通知
 * 0    + 8，                                       l，      信令的ID
 * 8    + 2，                                       s，      系统标识
 * 10   + 8，                                       l，      消息源
 * 18   + 8，                                       l，      信息目的地
 * 26   + 4，                                       I，      消息的时间
 */
class ClusterMessageNotice: ReceivedBody(){
    var msgId: Long = 0L
        private set
    var flag: Short = 0
        private set
    var fromUid: Long = 0L
        private set
    var toUid: Long = 0L
        private set
    var timestamp: Int = 0
        private set

    /**
     * Each read moves the buffer position forward, so reordering these lines would shift every
     * later field; 8+2+8+8+4 is the 30 bytes read.
     */
    override fun decode(buffer: ByteBuffer) {
        msgId = buffer.long
        flag = buffer.short
        fromUid = buffer.long
        toUid = buffer.long
        timestamp = buffer.int
    }
}
