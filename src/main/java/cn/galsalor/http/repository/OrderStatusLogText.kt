/*
 * Builds a log line from userId and orderId at invoke time, so changes made to the fields
 * beforehand show up.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderStatusLogText : Function0<String> {
    var userId: Long = 0
    var orderId: String? = null
    override fun invoke(): String {
        return "获取订单状态 -> uid:" + userId + " orderId:" + orderId
    }
}
