package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * It may receive when the class automatic buy occurs.
 * It means that the current user, who is a student, has bought the course
 * containing the class.
 * Now he can learn it at any time and his user buy status is [CourseUserRelation.USER_BUY_STATUS_BUY].
 *
 */
class ClassAutomaticBuyNotify : ReceivedBody() {

    var sid = 0L
    var courseId = 0L

    /**
     * New course relation of this course.
     */
    lateinit var courseRelation: CourseUserRelation

    /**
     * Same layout as BecomeTeacherNotify: two longs, then a long and three bytes for the relation,
     * 27 bytes in all.
     */
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        courseRelation = CourseUserRelation(buffer.long, buffer.get(), buffer.get(),
                buffer.get())
    }

}
