/*
 * Formats sessionId and orderId into a log line when invoked, using the values the fields hold at
 * that moment.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetOrderDetails3 : Function0<String> {
    var sessionId: Long = 0
    var orderId: String? = null
    override fun invoke(): String {
        return "获取订单详情 -> sid:" + sessionId + " orderId:" + orderId
    }
}
