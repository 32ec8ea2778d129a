/*
 * Decodes a room-wide default settings notification. After four header longs and the operation
 * byte, it reads a byte-counted list of identity settings, the global user settings long, and a
 * short-counted list of member settings. Next come the group id and an optional byte-counted list
 * of excluded uids. Fields keep their empty defaults until decode runs.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateRoomDefaultSettingsNotify : ReceivedBody() {

    var courseId = 0L
    var sid = 0L
    var cid = 0L
    var flags = 0L
    var operation : OperationType = OperationType.CANCEL
    var identitySettings = emptyList<IdentityLiteSetting>()
    var globalUserSettings = 0L
    var memberSettings = emptyList<MemberLiteSetting>()
    var groupId : Byte = 0
    var excludeUids : LongArray = longArrayOf()

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        flags = buffer.long
        operation = OperationType.valueOf(buffer.get())
        // The count is one unsigned byte, 0–255; masking with 0xFF turns a raw -1 into 255.
        var size = buffer.get().toInt() and 0xFF
        identitySettings = ArrayList<IdentityLiteSetting>(size).run {
            repeat(size){
                val identity = RoomIdentity.valueOf(buffer.get())
                // Any flag byte other than 1 counts as false.
                add(IdentityLiteSetting(identity, buffer.get() == 1.toByte()))
            }
            this
        }
        globalUserSettings = buffer.long
        // This count is a signed short and is not masked, so a negative value yields an empty
        // list.
        size = buffer.short.toInt()
        memberSettings = ArrayList<MemberLiteSetting>(size.coerceIn(0, buffer.remaining())).run {
            repeat(size){
                // Each entry takes 24 bytes: a uid long, then a long and two ints for
                // MemberSettings, evaluated left to right.
                add(MemberLiteSetting(buffer.long, MemberSettings(buffer.long, buffer.int, buffer.int)))
            }
            this
        }
        groupId = buffer.get()
        // the excluded uid list is only read when bytes remain
        if(buffer.hasRemaining()) {
            val uidSize = buffer.get().toInt() and 0xFF
            excludeUids = LongArray(uidSize) { buffer.long }
        }
    }
}
