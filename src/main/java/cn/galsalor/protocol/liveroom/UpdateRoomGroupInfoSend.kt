/*
 * Encodes a group info request with the same header order as the receive side (courseId first,
 * then schoolId). The operation byte follows, then a one-byte entry count, then each group key
 * byte followed by its encoded name.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentMap

class UpdateRoomGroupInfoSend(val schoolId: Long,
                              val courseId: Long,
                              val classId: Long,
                              val operation: Byte,
                              val groups: ConcurrentMap<Byte, String>)
    : SendBody() {

    override fun encode(): ByteArray {
        return ByteBuffer.allocate(length()).run {
            putLong(courseId)
            putLong(schoolId)
            putLong(classId)
            put(operation)
            // toByte keeps only the low 8 bits; the receiver masks with 0xFF and reads counts
            // 0–255.
            put(groups.size.toByte())
            groups.entries.forEach {
                put(it.key)
                put(ProtocolUtils.toByteArray(it.value))
            }
            array()
        }
    }

    override fun length(): Int {
        // Each entry adds its key byte plus getStringByteLength of its name. The buffer is
        // allocated at exactly this size, so keep this in step with encode.
        return groups.entries.sumBy { ProtocolUtils.getStringByteLength(it.value) + 1 } + 25
    }
}
