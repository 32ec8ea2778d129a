/*
 * Builds a log line on demand; sessionId and orderId are read at invoke time, and a null orderId
 * prints as null.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderDetailsLogText : Function0<String> {
    var sessionId: Long = 0
    var orderId: String? = null
    override fun invoke(): String {
        return "获取订单详情 -> sid:" + sessionId + " orderId:" + orderId
    }
}
