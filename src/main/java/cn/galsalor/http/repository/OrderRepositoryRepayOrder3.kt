/*
 * Formats userId and subChannelId into a log line on invoke; both default to 0 until they are
 * assigned.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryRepayOrder3 : Function0<String> {
    var userId: Long = 0
    var subChannelId: Int = 0
    override fun invoke(): String {
        return "重新支付订单 -> uid:" + userId + " subChannelId:" + subChannelId
    }
}
