package cn.galsalor.liveroom

/**
 * Callback taking a boolean flag; its body does nothing with it.
 */
object MemberUpAndDownCallback : (Boolean) -> Unit {

    override fun invoke(on: Boolean) {}

}
