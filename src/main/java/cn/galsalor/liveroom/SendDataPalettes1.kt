package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

/**
 * Sends the given palettes to the controller with 0 as the second argument.
 */
class SendDataPalettes1(private val palettes: List<*>) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        controller.sendPalette(palettes, 0)
    }
}
