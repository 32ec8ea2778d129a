/*
 * Builds, on demand, a log line showing the bound uid of the palette being sent.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.Palette

internal class ClassRoomActivityHandlePalettesSendBoundUidLambda(private val palette: Palette) : () -> String {
    override fun invoke(): String = "===send===palette.getBoundUid()========" + palette.boundUid
}
