package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * It may receive when the lecturer become course teacher.
 * It means that he can assist you to manage students in classes.
 *
 */
class BecomeTeacherNotify : ReceivedBody() {

    /**
     * The current school id.
     */
    var sid = 0L

    /**
     * The current course id which the current user become a teacher in.
     */
    var courseId = 0L

    /**
     * The course relation of the current user.
     */
    lateinit var courseRelation: CourseUserRelation

    /**
     * Reads 27 bytes: sid, course id, then a course relation of one long and three bytes. The
     * order must match the sender.
     */
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        courseRelation = CourseUserRelation(buffer.long, buffer.get(),
                buffer.get(), buffer.get())
    }

}
