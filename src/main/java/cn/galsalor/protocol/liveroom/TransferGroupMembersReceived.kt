/*
 * Decodes a member transfer: three longs, an operation byte, a short count, then that many 11-byte
 * TransferGroupMemberItem records.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 *@Description 转移小组成员
 **/
class TransferGroupMembersReceived(
        var courseId: Long,
        var schoolId: Long,
        var classId: Long,
        var operation: Byte,
        var members: List<TransferGroupMemberItem>
) : ReceivedBody() {
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
        val len = buffer.short
        // Each item is read in turn from the shared buffer, so every fromBuffer call moves its
        // position 11 bytes forward.
        members = MutableList(len.toInt()) { TransferGroupMemberItem.fromBuffer(buffer) }
    }
}
