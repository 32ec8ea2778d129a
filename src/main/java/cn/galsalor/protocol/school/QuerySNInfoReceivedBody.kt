/*
 * Decodes a response to an SN query. The response code, SN string and uid are always read. Only
 * when the code is 0 does it go on to read a school record, a byte-counted course list, a
 * byte-counted class list and two identity bytes. For any other code, these optional fields stay
 * null.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONException
import java.nio.ByteBuffer

class QuerySNInfoReceivedBody : ReceivedBody() {
    var rspCode: Int = 0
    lateinit var sn: String
    var uid: Long = 0
    var schoolModel: SchoolInfo? = null
    var courseInfo: List<CourseInfo>? = null
    var classInfo: List<ClassInfo>? = null
    var identity: Byte? = null
    var userIdentity: Byte? = null

    @Throws(JSONException::class)
    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        sn = ProtocolUtils.readString(buffer)
        uid = buffer.long

        if (rspCode == 0) {
            schoolModel = SchoolInfo.fromBuffer(buffer)
            // The count is a single unsigned byte, masked with 0xFF to give 0..255; a byte of 0xC8
            // yields 200 instead of -56.
            val courseInfoCount = buffer.get().toInt() and 0xFF
            val tempCourseInfo = ArrayList<CourseInfo>(courseInfoCount)
            for (index in 0 until courseInfoCount) {
                tempCourseInfo.add(CourseInfo.fromBuffer(buffer))
            }
            courseInfo = tempCourseInfo

            val classInfoCount = buffer.get().toInt() and 0xFF
            val tempClassInfo = ArrayList<ClassInfo>(classInfoCount)
            for (index in 0 until classInfoCount) {
                tempClassInfo.add(ClassInfo.fromBuffer(buffer))
            }
            classInfo = tempClassInfo

            identity = buffer.get()
            userIdentity = buffer.get()
        }
    }
}
