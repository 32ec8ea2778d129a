/*
 * Builds a one-field log line from userId when invoked; for example, userId 42 makes it end with
 * uid:42.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class OrderRepositoryGetPayPackageList3 : Function0<String> {
    var userId: Long = 0
    override fun invoke(): String {
        return "获取套餐包列表 -> uid:" + userId
    }
}
