/*
 * Encodes the leader request in the same layout the received class decodes: three longs, an
 * operation byte, a one-byte count, then 9-byte key/value entries.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentMap

/**
 *@Description 指定小组组长
 **/
class SpecifyGroupLeaderSend(
        val courseId: Long,
        val schoolId: Long,
        val classId: Long,
        val operation: Byte,
        val leader: ConcurrentMap<Byte, Long>
) : SendBody() {
    override fun encode(): ByteArray = ByteBuffer.allocate(length()).apply {
        putLong(courseId)
        putLong(schoolId)
        putLong(classId)
        put(operation)
        put(leader.size.toByte())
        leader.forEach {
            put(it.key)
            putLong(it.value)
        }
    }.array()

    /**
     * 26 = three longs (24) plus the operation and count bytes. For example, two leaders give
     * 2*9+26 = 44 bytes, which exactly fills the buffer.
     */
    override fun length() = leader.size * 9 + 26
}
