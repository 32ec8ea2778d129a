/*
 * Decodes a server push that applies member settings in a room. It reads the ids and flags, an
 * operation, a wildcard role list, per-user settings, a group id and an optional list of excluded
 * uids. Every field keeps its default until decode runs.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiUpdateRoomMemberSettingsNotify : ReceivedBody(){

    var courseId = 0L
    var sid = 0L
    var cid = 0L
    var flags = 0L
    var operation = OperationType.CANCEL
    var identities: List<RoomIdentity> = emptyList()//通配设置的角色
    var affectedUsers: List<MemberLiteSetting> = emptyList()
    var groupId = 0.toByte()
    var excludeUids:LongArray = longArrayOf()

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        flags = buffer.long
        operation = OperationType.valueOf(buffer.get())

        run {
            val size = buffer.get()
            // The count is one unsigned byte, so there can be 0 to 255 roles; a count byte of 0xFF
            // means 255.
            identities = List(size.toUByte().toInt()) {
                return@List RoomIdentity.valueOf(buffer.get())
            }
        }


        run {
            val size = buffer.short.toInt()
            affectedUsers = List(size) {
                // Each entry takes 20 bytes: a long, then MemberSettings built from a long and two
                // ints, read in argument order.
                return@List MemberLiteSetting(buffer.long, MemberSettings(buffer.long, buffer.int, buffer.int))
            }
        }

        groupId = buffer.get()
        // Excluded uids are read only when bytes remain after groupId; otherwise the empty array
        // stays.
        if (buffer.hasRemaining()) {
            val size = buffer.get().toUByte().toInt()
            excludeUids = LongArray(size) {
                return@LongArray buffer.long
            }
        }
    }
}
