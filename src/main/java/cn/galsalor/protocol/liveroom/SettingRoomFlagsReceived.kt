/*
 * Decodes the room-flags reply: a response code, then the same fields SettingRoomFlagsSend writes,
 * in the same order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SettingRoomFlagsReceived : ReceivedBody() {

    var rspCode = 0

    var courseId = 0L
    var schoolId = 0L
    var classId = 0L
    var flags = 0L
    /**
     * Unset until decode runs.
     */
    lateinit var groupIds: List<Byte>
    var operation = OperationType.CANCEL

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        flags = buffer.long
        operation = OperationType.valueOf(buffer.get())
        // The group count is an unsigned byte, followed by one byte per group id.
        val groupSize = buffer.get().toInt() and 0xFF
        // A zero count gives an empty list, and the whole body is 38 bytes plus one byte per
        // group.
        val list = ArrayList<Byte>(groupSize.toInt())
        for (i in 0 until groupSize) {
            val groupId = buffer.get()
            list.add(groupId)
        }
        this.groupIds = list
    }
}
