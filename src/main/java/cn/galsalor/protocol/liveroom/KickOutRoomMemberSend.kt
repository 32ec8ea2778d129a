/*
 * Encodes a kick-out request as four longs (course id, sid, cid, target user), an operation byte
 * and an int duration. This is the same order the reply carries after its result code.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class KickOutRoomMemberSend(
        /* 课程id */
        private val courseId:Long,
        /* schoolId */
        private val sid:Long,
        /* classId */
        private val cid:Long,
        /* 目标用户 */
        private val targetUid:Long,
        /* 操作 */
        private val operation:Byte,
        /* 时长 */
        private val duration:Int
):SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(sid)
        buffer.putLong(cid)
        buffer.putLong(targetUid)
        buffer.put(operation)
        buffer.putInt(duration)
        return buffer.array()
    }

    override fun length(): Int {
        // 37 is four longs (32), plus one byte, plus one int (4).
        return 37
    }
}
