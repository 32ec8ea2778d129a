/*
 * When invoked, sends a fixed list of palettes through the live room controller, with 0 as the
 * second argument.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.Palette

class InitViewPaletteAction(private val palettes : List<Palette>) : (LiveRoomController) -> Unit {

	override fun invoke(controller : LiveRoomController) {
		controller.sendPalette(palettes, 0)
	}
}
