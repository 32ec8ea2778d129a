/*
 * Decodes a course info change notice by passing the whole buffer to CourseInfo.fromBuffer, whose
 * JSONException is passed on to the caller.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import org.json.JSONException
import java.nio.ByteBuffer

class ModifyCourseInfoNotify : ReceivedBody() {
    lateinit var courseInfo: CourseInfo
    @Throws(JSONException::class)
    override fun decode(buffer: ByteBuffer) {
        courseInfo = CourseInfo.fromBuffer(buffer)
    }
}
