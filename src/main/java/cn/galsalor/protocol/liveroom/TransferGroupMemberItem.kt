/*
 * A fixed 11-byte record of one member move: a long uid, then the new group id, role and invisible
 * bytes. encode and fromBuffer use the same field order.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

/**
 *@Description 转换小组成员的信息
 **/
class TransferGroupMemberItem(
        val uid: Long,
        val newGroupId: Byte,
        val role: Byte,
        val invisible: Byte
) {
    fun encode(): ByteArray = ByteBuffer.allocate(length())
            .apply {
                putLong(uid)
                put(newGroupId)
                put(role)
                put(invisible)
            }.array()

    /**
     * 8 bytes for the uid plus three single bytes. TransferGroupMembersSend sizes its buffer with
     * 11 per member.
     */
    fun length() = 11

    companion object {
        fun fromBuffer(buffer: ByteBuffer) = TransferGroupMemberItem(
                buffer.long, buffer.get(), buffer.get(), buffer.get()
        )
    }
}
