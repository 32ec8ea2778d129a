/*
 * Supplies a log message holding a received palette's color and the number of entries in its data.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.GlobalMolePalette

internal class GlobalMolePaletteReceivedLog(private val palette: GlobalMolePalette) : Function0<String> {
    override fun invoke(): String {
        return "onGlobalMolePaletteReceived->" + palette.color + "  " + palette.data.size;
    }
}
