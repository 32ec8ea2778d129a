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
        // This is a signed short, so a negative value yields an empty list. Each item is 14 bytes
        // (2+1+8+1+1+1).
        val monopolizeSize = buffer.short
        // 短id使用默认值
        applyRoomMonopolizeReceived = (0 until monopolizeSize).map {
            val monopolizeId = buffer.short
            val monopolizeIdentity = buffer.get()
            val uid = buffer.long
            val state = buffer.get()
            val result = buffer.get()
            val mode = buffer.get()

            ApplyRoomMonopolizeReceived.ApplyMonopolizeItemReceived(
                    monopolizeId = monopolizeId, monopolizeIdentity = monopolizeIdentity,
                    uid = uid, state = state, result = result, mode = mode)
        }
    }


}
