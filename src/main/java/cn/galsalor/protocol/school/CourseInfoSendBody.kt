/*
 * Encodes a course-info query as two longs, the sid and the course id.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 获取课程信息
 * */
class CourseInfoSendBody(private val sid: Long, private val courseId: Long) : SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer.allocate(length()).apply {
            putLong(sid)
            putLong(courseId)
        }.array()
    }

    override fun length(): Int {
        // Two 8-byte longs give exactly 16 bytes, which is also the size of the allocated buffer.
        return 16
    }

}
