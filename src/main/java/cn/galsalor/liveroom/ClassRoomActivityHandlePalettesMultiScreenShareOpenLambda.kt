/*
 * Produces a multi-screen-share log line stating whether sharing is open.
 */
package cn.galsalor.liveroom

internal class ClassRoomActivityHandlePalettesMultiScreenShareOpenLambda(private val isOpen: Boolean) : () -> String {
    override fun invoke(): String = "molePalettes->MultiScreenShare mole :isOpen -> $isOpen"
}
