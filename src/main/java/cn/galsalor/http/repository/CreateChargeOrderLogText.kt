/*
 * Builds a charge-order log line on demand; invoke appends six fields, each as label:value, after
 * a fixed prefix.
 */
package cn.galsalor.http.repository

import kotlin.jvm.functions.Function0

internal class CreateChargeOrderLogText : Function0<String> {
    var userId: Long = 0
    var currency: Int = 0
    var packageId: Int = 0
    var channelId: Int = 0
    var subChannelId: Int = 0
    var purpose: Int = 0
    /**
     * Fields not assigned stay 0, so setting only userId to 7 gives uid:7 currency:0 and zeros for
     * the rest.
     */
    override fun invoke(): String {
        return "创建充值订单 -> uid:" + userId + " currency:" + currency + " packageId:" + packageId + " channelId:" + channelId + " subChannelId:" + subChannelId + " purpose:" + purpose
    }
}
