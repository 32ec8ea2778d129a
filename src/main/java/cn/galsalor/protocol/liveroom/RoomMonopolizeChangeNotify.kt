package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

/**
 * 房间独占.课堂状态改变通知
 */
class RoomMonopolizeChangeNotify : ReceivedBody() {
    var courseId: Long = 0
    var schoolId: Long = 0
    var classId: Long = 0
    var groupId: Byte = 0
    lateinit var applyRoomMonopolizeReceived: List<ApplyRoomMonopolizeReceived.ApplyMonopolizeItemReceived>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        groupId = buffer.get()
        // This is a signed short, so a negative value yields an empty list. Each item has the
        // layout ApplyRoomMonopolizeReceived reads: 18 bytes (4+2+1+8+1+1+1).
        val monopolizeSize = buffer.short
        applyRoomMonopolizeReceived = (0 until monopolizeSize).map {
            ApplyRoomMonopolizeReceived.ApplyMonopolizeItemReceived(
                    result = buffer.int, monopolizeID = buffer.short, status = buffer.get(),
                    uid = buffer.long, mode = buffer.get(), priority = buffer.get(), reserved = buffer.get())
        }
    }


}
