package cn.galsalor.liveroom

/**
 * Callback taking a hidden flag; its body ignores it.
 */
object VideoRectHideCallback : (Boolean) -> Unit {

    override fun invoke(hidden: Boolean) {}

}
