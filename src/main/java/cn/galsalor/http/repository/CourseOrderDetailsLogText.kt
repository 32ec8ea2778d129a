/*
 * Builds a log line lazily: invoke reads sessionId and courseId when it is called, so assign both
 * fields before it runs.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class CourseOrderDetailsLogText : Function0<String> {
    var sessionId: Long = 0
    var courseId: Long = 0
    override fun invoke(): String {
        return "获取课程订单详情 -> sid:" + sessionId + " courseId:" + courseId
    }
}
