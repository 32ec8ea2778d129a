/*
 * Formats userId into a log line lazily; an unassigned userId appears as uid:0.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class PayPackageListLogText : Function0<String> {
    var userId: Long = 0
    override fun invoke(): String {
        return "获取套餐包列表 -> uid:" + userId
    }
}
