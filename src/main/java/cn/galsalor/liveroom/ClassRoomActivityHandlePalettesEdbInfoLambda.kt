/*
 * Yields the EdbInfo's toString text as a lazily built log message.
 */
package cn.galsalor.liveroom

import app.classroom.data.EdbInfo

internal class ClassRoomActivityHandlePalettesEdbInfoLambda(private val edbInfo: EdbInfo) : () -> String {
    override fun invoke(): String = edbInfo.toString()
}
