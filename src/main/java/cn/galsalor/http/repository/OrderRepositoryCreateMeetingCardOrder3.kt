/*
 * Formats userId and meetingCardId into a log line only when invoke is called, so set both fields
 * beforehand.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryCreateMeetingCardOrder3 : Function0<String> {
    var userId: Long = 0
    var meetingCardId: String? = null
    override fun invoke(): String {
        return "创建快会议卡订单 -> uid:" + userId + " meetingCardId:" + meetingCardId
    }
}
