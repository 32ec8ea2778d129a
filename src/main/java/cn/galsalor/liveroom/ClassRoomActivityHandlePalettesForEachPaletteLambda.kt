/*
 * Builds a palette log line with its color, its history flag and the source id captured with it.
 */
package cn.galsalor.liveroom

import cn.galsalor.protocol.liveroom.Palette

internal class ClassRoomActivityHandlePalettesForEachPaletteLambda(private val palette: Palette, private val sourceId: Long) : () -> String {
    override fun invoke(): String = "#Palette#color = ${palette.color} isHistoryData = ${palette.isHistoryData} sourceId = $sourceId"
}
