/*
 * Last step of the auto-authorization chain: it logs through the activity's logger, which it
 * reaches via AutoAuthCallback and MemberEnterRunnable.
 */
package cn.galsalor.liveroom

internal class AutoAuthResultHandler(val outer: AutoAuthCallback) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        outer.outer.outer.activity.logger.debug(AutoAuthLog(this))
    }
}
