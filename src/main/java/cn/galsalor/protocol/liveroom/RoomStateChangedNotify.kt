/*
 * Decodes a room state change as four longs, a state byte converted by ClassroomState.valueOf, and
 * two ints, 41 bytes in all. Reading state before decode runs throws
 * UninitializedPropertyAccessException.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class RoomStateChangedNotify : ReceivedBody() {
    var courseId: Long = 0
    var sid: Long = 0
    var cid: Long = 0
    var timeTag: Long = 0 //授课时间
    lateinit var state: ClassroomState//房间状态
    var currentTime: Int = 0
    var closeDelay: Int = 0
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        state = ClassroomState.valueOf(buffer.get())
        currentTime = buffer.int
        closeDelay = buffer.int
    }
}
