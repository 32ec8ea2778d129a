/*
 * Decodes a reset notification of three longs, read in order as courseId, sid and cid, 24 bytes in
 * all.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

// 重置通知
class DoubleTResetNotify() : ReceivedBody(){
    var courseId: Long = 0
    var sid: Long = 0
    var cid: Long = 0

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
    }
}
