package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * A list of all lessons' information in every course.
 *
 * @param sid The school id.
 * @param lessonIds The list of the lessons' ids, and every item is
 * corresponding to a course.
 */
class BatchLessonInfoSendBody(private val sid: Long,
                              private val lessonIds: List<LessonIdInfo>)
    : SendBody() {

    override fun encode(): ByteArray {
        val b = ByteBuffer.allocate(length())
        b.putLong(sid)
        b.put(0) // 保留
        // The count goes out as one byte, so only its low 8 bits are sent.
        b.put(lessonIds.size.toByte())
        lessonIds.forEach {
            b.putLong(it.courseId)
            b.put(0) // 保留
            b.put(it.lessonIds.size.toByte())
            it.lessonIds.forEach {
                b.putLong(it)
            }
        }
        return b.array()
    }

    /**
     * Header is sid plus two bytes; each course adds 10 bytes plus 8 per lesson id. Courses with 3
     * and 1 lessons give 10 + 34 + 18 = 62.
     */
    override fun length() = 10 + lessonIds.sumBy {
        10 + it.lessonIds.size * 8
    }

}
