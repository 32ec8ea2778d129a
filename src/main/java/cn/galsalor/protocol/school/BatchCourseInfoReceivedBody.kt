/*
 * Decodes a batch course-info reply. On success it reads sid, a continue flag, a short-counted
 * CourseInfo list and a short-counted array of course ids that failed.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class BatchCourseInfoReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var sid = 0L
    var isContinue: Byte = 0
    var courseInfos: List<CourseInfo> = emptyList()
    var failedCourseIds : LongArray = LongArray(0)

    override fun decode(buffer : ByteBuffer) {
        resultCode = buffer.int
        // Otherwise nothing more is read and the fields keep their empty defaults.
        if(resultCode == SUCCESS_CODE){
            sid = buffer.long
            isContinue = buffer.get()
            // The count is a signed short, and a negative value yields an empty list with no
            // reads.
            val courseInfoNum = buffer.short.toInt()
            val list = ArrayList<CourseInfo>(courseInfoNum.coerceAtLeast(0))
            for (i in 0 until courseInfoNum) {
                list.add(CourseInfo.fromBuffer(buffer))
            }
            courseInfos = list
            // This is read only after all CourseInfo records, so it depends on fromBuffer
            // consuming exactly one record each.
            val failedCourseIdNum = buffer.short.toInt()
            failedCourseIds = LongArray(failedCourseIdNum.coerceAtLeast(0))
            for (i in failedCourseIds.indices) {
                failedCourseIds[i] = buffer.long
            }
        }
    }
}
