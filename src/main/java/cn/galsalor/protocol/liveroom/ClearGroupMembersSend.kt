/*
 * Serializes a clear-group-members request into a fixed layout: three longs, the operation byte, a
 * one-byte count of group ids, then one byte per id.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ClearGroupMembersSend (
        val courseId: Long,
        val schoolId: Long,
        val classId: Long,
        val operation: Byte,
        val groupIds: List<Byte>
) :  SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put( operation )
        buffer.put(groupIds.size.toByte())
        for (id in groupIds) {
            buffer.put(id)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // This is three 8-byte ids plus the operation and count bytes. For example, three group
        // ids give 24 + 2 + 3 = 29 bytes.
        return 8 * 3 + 1 + 1 + groupIds.size
    }

}
