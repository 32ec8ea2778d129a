/*
 * Decodes a batch course-name reply framed like BatchCourseInfoReceivedBody, except that each
 * entry is inline: courseId and timeTag longs, then a string read by ProtocolUtils.readString.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class BatchCourseNameReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var sid = 0L
    var isContinue: Byte = 0
    var courseInfos: List<CourseNameInfo> = emptyList()
    var failedCourseIds : LongArray = LongArray(0)

    override fun decode(buffer : ByteBuffer) {
        resultCode = buffer.int
        // A non-success code stops decoding and leaves the empty defaults.
        if(resultCode == SUCCESS_CODE){
            sid = buffer.long
            isContinue = buffer.get()
            val courseInfoNum = buffer.short.toInt()
            // The count is a signed short, so a negative value gives an empty list and skips the
            // loop.
            val list = ArrayList<CourseNameInfo>(courseInfoNum.coerceAtLeast(0))
            for (i in 0 until courseInfoNum) {
                // Named arguments are evaluated in written order, so courseId, timeTag and then
                // courseName match the stream order.
                list.add(CourseNameInfo(courseId = buffer.long,timeTag = buffer.long,courseName = ProtocolUtils.readString(buffer)))
            }
            courseInfos = list
            // Failed ids come after all entries, so each readString must consume exactly its own
            // string's bytes.
            val failedCourseIdNum = buffer.short.toInt()
            failedCourseIds = LongArray(failedCourseIdNum.coerceAtLeast(0))
            for (i in failedCourseIds.indices) {
                failedCourseIds[i] = buffer.long
            }
        }
    }
}
