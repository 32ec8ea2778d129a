/*
 * Encodes the transfer request in the layout TransferGroupMembersReceived decodes, and has each
 * member write itself through TransferGroupMemberItem.encode.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 *@Description 转移小组成员
 **/
class TransferGroupMembersSend(
        val courseId: Long,
        val schoolId: Long,
        val classId: Long,
        val operation: Byte,
        val members: List<TransferGroupMemberItem>
) : SendBody() {
    override fun encode(): ByteArray = ByteBuffer.allocate(length()).apply {
        putLong(courseId)
        putLong(schoolId)
        putLong(classId)
        put(operation)
        putShort(members.size.toShort())
        members.forEach { put(it.encode()) }
    }.array()

    /**
     * 27 = three longs, the operation byte and the two-byte count. Each member adds 11, so two
     * members need 49 bytes.
     */
    override fun length() = members.size * 11 + 27
}
