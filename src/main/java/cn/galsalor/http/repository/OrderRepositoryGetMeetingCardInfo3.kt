/*
 * Builds a log line from userId and meetingCardId on invoke; an unset meetingCardId prints as
 * null.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetMeetingCardInfo3 : Function0<String> {
    var userId: Long = 0
    var meetingCardId: String? = null
    override fun invoke(): String {
        return "获取快会议卡信息 -> uid:" + userId + " meetingCardId:" + meetingCardId
    }
}
