/*
 * Decodes the reply to a course-info query. It reads a response code, then, only on success, one
 * course record.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 查询课程信息，接收部分
 * */
class CourseInfoReceivedBody : ReceivedBody() {
    var rspCode: Int = 0
    var courseInfo: CourseInfo? = null
    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        // Any code other than success leaves courseInfo null, so callers must handle null.
        if (rspCode == SUCCESS_CODE) {
            courseInfo = CourseInfo.fromBuffer(buffer)
        }
    }

}
