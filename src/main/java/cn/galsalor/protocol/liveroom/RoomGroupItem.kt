/*
 * Reads and writes a group entry: a long id, a name string, a 16-bit member count, and that many
 * 10-byte members. encode allocates exactly length() bytes, so getStringByteLength must match what
 * toByteArray writes, or the puts overflow the buffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class RoomGroupItem(
        val groupId: Long,
        val groupName: String,
        val members: List<RoomGroupMember>
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomGroupItem {
            val groupId = buffer.long
            val groupName = ProtocolUtils.readString(buffer)
            // Reading the count as unsigned keeps large counts positive; a raw 0xFFFF gives 65535
            // members rather than -1.
            val numMembers = buffer.short.toUShort().toInt()
            val members = List(numMembers) {
                RoomGroupMember.fromBuffer(buffer)
            }
            return RoomGroupItem(groupId, groupName, members)
        }
    }

    fun encode(): ByteArray {
        val buf = ByteBuffer.allocate(length())
        buf.putLong(groupId)
        buf.put(ProtocolUtils.toByteArray(groupName))
        // toShort keeps the low 16 bits, which fromBuffer reads back as unsigned, 0 to 65535.
        buf.putShort(members.size.toShort())
        for (member in members) {
            buf.put(member.encode())
        }
        return buf.array()
    }

    fun length(): Int {
        // id, name and the 2-byte member count, then each member
        var len = 8 + ProtocolUtils.getStringByteLength(groupName) + 2
        for (member in members) {
            len += member.length()
        }
        return len
    }
}
