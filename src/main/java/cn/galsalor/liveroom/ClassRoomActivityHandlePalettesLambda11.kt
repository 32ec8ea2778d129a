package cn.galsalor.liveroom

import app.room.core.palette.StandaloneQuestion

internal class ClassRoomActivityHandlePalettesLambda11(private val gameSmallQuestion: StandaloneQuestion) : () -> String {
    /**
     * Log text holding the standalone question's string form.
     */
    override fun invoke(): String = "standalonepbbsquestion = $gameSmallQuestion"
}
