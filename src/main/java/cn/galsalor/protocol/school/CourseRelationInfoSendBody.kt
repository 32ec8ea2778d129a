/*
 * Encodes a course relation query as three big-endian longs: sid, courseId, then timeTag.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class CourseRelationInfoSendBody(private val sid: Long, private val courseId: Long, private val timeTag: Long) : SendBody() {
    override fun encode(): ByteArray {
        val data = ByteBuffer.allocate(length())
        data.putLong(sid)
        data.putLong(courseId)
        data.putLong(timeTag)
        return data.array()
    }

    override fun length(): Int {
        // Three 8-byte longs make 24 bytes, and encode allocates exactly this, so a new field
        // needs both methods changed.
        return 24
    }
}
