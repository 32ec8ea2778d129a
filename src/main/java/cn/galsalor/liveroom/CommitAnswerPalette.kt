/*
 * Callable that forwards its fixed palette list to LiveRoomController.sendPalette with 0 as the
 * second argument.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.Palette

class CommitAnswerPalette(private val palettes: List<Palette>) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        controller.sendPalette(palettes, 0)
    }
}
