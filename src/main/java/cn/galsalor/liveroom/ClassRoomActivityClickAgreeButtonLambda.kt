/*
 * Publishes a question's encoded data through the given live-room controller, first as one palette
 * sent with sendPalette and then as one global palette, carrying the question's length, sent with
 * sendGlobalPalette.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.protocol.liveroom.Palette

internal class ClassRoomActivityClickAgreeButtonLambda(private val questionInfo: QuestionInfo) : Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        val alPalettes = ArrayList<Palette>()
        // With a questionId of 7 this key is "questionInfo7", while the global palette below uses
        // the dotted key "questionInfo.0.7".
        alPalettes.add(Palette("questionInfo" + questionInfo.questionId, 0, 0, questionInfo.encode()))
        controller.sendPalette(alPalettes, 0)
        controller.sendGlobalPalette(listOf(
            GlobalMolePalette(
                0,
                "questionInfo." + 0 + "." + questionInfo.questionId,
                0,
                0,
                questionInfo.length,
                questionInfo.encode()
            )
        ))
    }
}
