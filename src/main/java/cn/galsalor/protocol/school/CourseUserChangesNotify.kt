/*
 * Decodes a notice that a course's user count changed, reading sid and courseId as longs, then
 * userNum as an int, for 20 bytes.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class CourseUserChangesNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    var userNum: Int = 0
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        userNum = buffer.int
    }
}
