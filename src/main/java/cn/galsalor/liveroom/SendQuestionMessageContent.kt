/*
 * Publishes a question by sending its encoded content twice through the controller. The first is a
 * palette keyed questionInfo plus the id, and the second is a global palette keyed questionInfo.0.
 * plus the id, which also carries the question length. For example, questionId 7 gives the keys
 * questionInfo7 and questionInfo.0.7. encode() is called once for each send.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.protocol.liveroom.Palette

/**发送题目消息内容**/
class SendQuestionMessageContent(private val questionInfo: QuestionInfo) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        controller.sendPalette(
                arrayListOf(
                        Palette(
                                "questionInfo${questionInfo.questionId}",
                                0L,
                                0,
                                questionInfo.encode()
                        )
                ), 0
        )

        controller.sendGlobalPalette(
                listOf(
                        GlobalMolePalette(
                                0L,
                                "questionInfo.0.${questionInfo.questionId}",
                                0,
                                0,
                                questionInfo.length,
                                questionInfo.encode()
                        )
                )
        )
    }
}
