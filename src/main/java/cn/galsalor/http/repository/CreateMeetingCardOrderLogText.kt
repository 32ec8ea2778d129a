/*
 * Builds a log line on demand from userId and meetingCardId, reading both when invoke runs.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class CreateMeetingCardOrderLogText : Function0<String> {
    var userId: Long = 0
    var meetingCardId: String? = null
    /**
     * A null meetingCardId appears as the text null.
     */
    override fun invoke(): String {
        return "创建快会议卡订单 -> uid:" + userId + " meetingCardId:" + meetingCardId
    }
}
