/*
 * Produces a log message embedding the game question's string form each time it is invoked.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.GameSmallQuestion

internal class ClassRoomActivityHandlePalettesGameQuestionLambda(private val gameSmallQuestion: GameSmallQuestion) : () -> String {
    override fun invoke(): String = "standalonepbbsquestion = $gameSmallQuestion"
}
