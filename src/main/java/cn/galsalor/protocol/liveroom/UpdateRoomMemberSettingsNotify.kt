/*
 * Decodes a notice that one member's room settings changed: five header longs, the operation byte,
 * a MemberSettings built from a long and two ints, and the member's group id byte.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateRoomMemberSettingsNotify : ReceivedBody() {

    var courseId = 0L
    var sid = 0L
    var cid = 0L
    var targetUid = 0L
    var flags = 0L
    var operation : OperationType = OperationType.CANCEL
    /**
     * This field is unset until decode runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var memberSettings : MemberSettings
    var groupId : Byte = 0

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        targetUid = buffer.long
        flags = buffer.long
        operation = OperationType.valueOf(buffer.get())
        memberSettings = MemberSettings(
                buffer.long,
                buffer.int,
                buffer.int
        )
        groupId = buffer.get()

    }
}
