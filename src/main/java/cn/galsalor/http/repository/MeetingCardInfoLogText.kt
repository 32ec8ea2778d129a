/*
 * Formats userId and meetingCardId into a log line lazily; both fields are read only when invoke
 * runs.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class MeetingCardInfoLogText : Function0<String> {
    var userId: Long = 0
    var meetingCardId: String? = null
    override fun invoke(): String {
        return "获取快会议卡信息 -> uid:" + userId + " meetingCardId:" + meetingCardId
    }
}
