/*
 * Encodes the same layout the received message decodes, sizing the buffer with length() before
 * writing each field in wire order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentMap

class ModifyGroupMembersInvisibleStatusSend(
    val courseId: Long,
    val schoolId: Long,
    val classId: Long,
    val groupId: Byte,
    val operation: Byte,
    val user: ConcurrentMap<Long, Byte>
) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(groupId)
        buffer.put(operation)
        // The map size is written as a short to match the receiver's 16-bit count.
        buffer.putShort(user.size.toShort())
        // Entries are written in the map's iteration order, each as a Long key followed by one
        // byte.
        user.forEach { (k, v) ->
            buffer.putLong(k)
            buffer.put(v)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // The header is 28 bytes plus 9 per entry, so two users give 46.
        return 8 + 8 + 8 + 1 + 1 + 2 + user.size * (8 + 1)
    }
}
