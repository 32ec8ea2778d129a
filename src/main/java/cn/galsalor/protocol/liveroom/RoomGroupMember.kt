/*
 * Describes a fixed 10-byte member record: a long user id, then a role byte and an invisible byte,
 * read by fromBuffer and written by encode in that order.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class RoomGroupMember(
        val userId: Long,
        val role: Byte,
        val invisible: Byte
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomGroupMember {
            // Arguments are evaluated left to right, so the reads follow the wire order.
            return RoomGroupMember(
                    buffer.long,
                    buffer.get(),
                    buffer.get()
            )
        }
    }

    fun encode(): ByteArray {
        val buf = ByteBuffer.allocate(length())
        buf.putLong(userId)
        buf.put(role)
        buf.put(invisible)
        return buf.array()
    }

    fun length(): Int {
        // This is 8 bytes for the user id plus one byte each for role and invisible;
        // RoomGroupItem.length adds this for every member.
        return 8 + 2
    }
}
