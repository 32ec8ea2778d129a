/*
 * Builds a log line lazily from sessionId and courseId; both print as 0 until they are assigned.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetCourseOrderDetails3 : Function0<String> {
    var sessionId: Long = 0
    var courseId: Long = 0
    override fun invoke(): String {
        return "获取课程订单详情 -> sid:" + sessionId + " courseId:" + courseId
    }
}
