/*
 * Decodes a course-completion notice. Each field is read straight from the buffer, in wire order.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 课程结课通知，接收部分
 * */
class CourseFinishNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    var timeTag: Long = 0
    var expireTime: Int = 0
    var courseName: String = ""

    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        timeTag = buffer.long
        // On the wire, the name comes before expireTime, even though the fields are declared in a
        // different order.
        courseName = cn.galsalor.protocol.ProtocolUtils.readString(buffer)
        expireTime = buffer.int
    }
}
