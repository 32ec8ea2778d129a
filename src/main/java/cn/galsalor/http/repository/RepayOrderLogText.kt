/*
 * Builds a log line on invoke from userId and subChannelId; for example, 3 and 1 give uid:3
 * subChannelId:1.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class RepayOrderLogText : Function0<String> {
    var userId: Long = 0
    var subChannelId: Int = 0
    override fun invoke(): String {
        return "重新支付订单 -> uid:" + userId + " subChannelId:" + subChannelId
    }
}
