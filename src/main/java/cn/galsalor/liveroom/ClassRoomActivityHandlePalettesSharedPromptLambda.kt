/*
 * Singleton returning a fixed log message saying the screen-share prompt window consumed the
 * event.
 */
package cn.galsalor.liveroom

internal object ClassRoomActivityHandlePalettesSharedPromptLambda : () -> String {
    override fun invoke(): String  = "事件由屏幕共享提示窗口消费"
}
