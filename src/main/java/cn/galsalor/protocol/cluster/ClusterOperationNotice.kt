/*
 * Decodes a group operation notice whose field order follows what ClusterOperationRequest writes
 * up to targetMsgId, with a four-byte time after it instead of an appendix.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 群操作通知
 */
class ClusterOperationNotice: ReceivedBody() {
    var msgId: Long = 0L
        private set
    var flag: Short = 0
        private set
    var fromUid: Long = 0L
        private set
    var operation:    Byte = 0
        private set
    var option: String = ""
        private set
    var targetMsgId: Long = 0L
        private set
    var timestamp: Int = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        msgId = buffer.long
        flag = buffer.short
        fromUid = buffer.long
        operation = buffer.get()
        // These eight bytes carry nothing here and are skipped so that the string is read from the
        // right offset.
        buffer.long                 //空
        option = ProtocolUtils.readString(buffer)
        targetMsgId = buffer.long
        timestamp = buffer.int
    }
}
