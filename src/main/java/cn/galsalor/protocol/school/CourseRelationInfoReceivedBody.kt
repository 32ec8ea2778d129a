/*
 * Decodes the reply to a course relation query: an int result code, followed by the course data
 * only on success.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import org.json.JSONException
import java.nio.ByteBuffer

class CourseRelationInfoReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var courseRelationInfo: CourseRelationInfo? = null

    @Throws(JSONException::class)
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other code, courseRelationInfo stays null and the rest of the buffer is left
        // unread.
        if (resultCode == SUCCESS_CODE) {
            courseRelationInfo = CourseRelationInfo.fromBuffer(buffer)
        }
    }
}
