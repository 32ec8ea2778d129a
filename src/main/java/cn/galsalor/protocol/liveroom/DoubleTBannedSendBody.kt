/*
 * Encodes a DoubleTBannedInfo in the same order that DoubleTBannedInfo.fromBuffer reads it, into a
 * big-endian array sized by length().
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

// 发起禁言
class DoubleTBannedSendBody(
                            private val bannedInfo: DoubleTBannedInfo
                                       ) : SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(bannedInfo.courseId)
        buffer.putLong(bannedInfo.sid)
        buffer.putLong(bannedInfo.cid)
        buffer.put(bannedInfo.operation)
        buffer.put(bannedInfo.opMaster)
        buffer.putShort(bannedInfo.slaveCids.size.toShort())
        bannedInfo.slaveCids.forEach { buffer.putLong(it) }
        return buffer.array()
    }

    override fun length(): Int {
        // 28 fixed bytes plus 8 per sub-room cid. For example, three cids give 28 + 24 = 52.
        return 8 + 8 + 8 + 1 + 1 + 2 + 8 * bannedInfo.slaveCids.size
    }
}
