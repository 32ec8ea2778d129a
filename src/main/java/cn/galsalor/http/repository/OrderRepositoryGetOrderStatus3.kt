/*
 * Formats userId and orderId into a log line lazily; a null orderId prints as null.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetOrderStatus3 : Function0<String> {
    var userId: Long = 0
    var orderId: String? = null
    override fun invoke(): String {
        return "获取订单状态 -> uid:" + userId + " orderId:" + orderId
    }
}
