/*
 * Decodes a batch lesson-info reply. On success it reads sid, a continue flag, a short-counted
 * list of lesson id plus ClassInfo, then a short-counted list of failed entries of two longs each.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class BatchLessonInfoReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var sid: Long = 0L
    var isContinue: Byte = 0
    var lessonInfos: MutableList<LessonInfo> = mutableListOf()
    var failedLessonIds: MutableList<LessonLiteInfo> = mutableListOf()
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (SUCCESS_CODE == resultCode) {
            sid = buffer.long
            isContinue = buffer.get()
            // count is reused for the failed section, which is read only after every lesson
            // record.
            var count = buffer.short
            // The lists are replaced rather than appended to, so a second decode discards earlier
            // results. A negative count gives an empty list and repeat runs zero times.
            lessonInfos = ArrayList(count.toInt().coerceAtLeast(0))
            repeat(count.toInt()) {
                var lessonId = buffer.long
                var classInfo = ClassInfo.fromBuffer(buffer)
                LessonInfo(lessonId, classInfo).let {
                    lessonInfos.add(it)
                }
            }
            count = buffer.short
            failedLessonIds = ArrayList(count.toInt().coerceAtLeast(0))
            repeat(count.toInt()) {
                // LessonLiteInfo takes the two longs in stream order.
                failedLessonIds.add(LessonLiteInfo(buffer.long, buffer.long))
            }
        }
    }
}
