/*
 * Builds a log line on invoke from sessionId and searchJson, appending the searchJson text
 * unchanged after its label.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetOrderList3 : Function0<String> {
    var sessionId: Long = 0
    var searchJson: String? = null
    override fun invoke(): String {
        return "获取机构订单列表 -> sid:" + sessionId + " searchJson:" + searchJson
    }
}
