package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * It may receive when become class the lecturer.
 * It means that the student (former class assistant) can not have right to
 * assist the teacher to manage the student in the class.
 */
class BecomeClassTheLecturerNotify : ReceivedBody() {

    /**
     * The current school id.
     */
    var sid = 0L

    /**
     * The course id the current user become the class lecturer in.
     */
    var courseId = 0L

    /**
     * The class id the current user become the class lecturer in.
     */
    var cid = 0L

    /**
     * The relation between the current user and the course.
     */
    lateinit var courseRelation: CourseUserRelation

    /**
     * The relation between the current user and the class.
     */
    lateinit var classRelation: ClassUserRelation

    /**
     * Reads 45 bytes in wire order: three longs, then a course relation of one long and three
     * bytes, then a class relation of one long and two bytes.
     */
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        cid = buffer.long
        // Constructor arguments are evaluated left to right, so the long is read before the bytes
        // that follow it.
        courseRelation = CourseUserRelation(buffer.long,
                buffer.get(), buffer.get(), buffer.get())
        classRelation = ClassUserRelation(buffer.long,
                buffer.get(), buffer.get())
    }

}
