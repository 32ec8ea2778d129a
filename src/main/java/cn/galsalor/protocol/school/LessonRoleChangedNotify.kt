/*
 * Decodes a notice that a user's relations to a course and a class changed. It reads three long
 * ids, then the course relation block, then the class relation block.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class LessonRoleChangedNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    var cid: Long = 0
    lateinit var classUserRelation: ClassUserRelation
    lateinit var courseUserRelation: CourseUserRelation
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        cid = buffer.long
        // The course relation is read before the class relation even though the class property is
        // declared first, and swapping these lines would misread the stream.
        courseUserRelation = CourseUserRelation(buffer.long, buffer.get(), buffer.get(), buffer.get())
        classUserRelation = ClassUserRelation(buffer.long, buffer.get(), buffer.get())
    }
}
