/*
 * Makes the same two sends as the agree action, but the global palette's key is built from the
 * reply's id while its length and payload still come from the original question.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.protocol.liveroom.Palette

internal class ClassRoomActivityClickReplyButtonLambda(private val questionInfo: QuestionInfo,
                                              private val replyInfo: QuestionInfo) : Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        val alPalettes = ArrayList<Palette>()
        alPalettes.add(Palette("questionInfo" + questionInfo.questionId, 0, 0, questionInfo.encode()))
        controller.sendPalette(alPalettes, 0)
        // Only the key uses replyInfo: for question id 7 and reply id 9 the key is
        // "questionInfo.0.9", yet the payload encodes question 7.
        controller.sendGlobalPalette(listOf(
            GlobalMolePalette(
                0,
                "questionInfo." + 0 + "." + replyInfo.questionId,
                0,
                0,
                questionInfo.length,
                questionInfo.encode()
            )))
    }
}
