/*
 * Formats sessionId and searchJson into a log line when invoked; searchJson is appended as raw
 * text, and null prints as null.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderListLogText : Function0<String> {
    var sessionId: Long = 0
    var searchJson: String? = null
    override fun invoke(): String {
        return "获取机构订单列表 -> sid:" + sessionId + " searchJson:" + searchJson
    }
}
