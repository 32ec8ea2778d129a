package cn.galsalor.liveroom

import app.classroom.data.AwardLists
import app.classroom.data.ResponderGlobalData
import app.classroom.data.ResponderStudentAnswer
import app.classroom.data.SelectorToolGlobalData
import app.classroom.data.SelectorToolStudentAnswer
import app.classroom.data.TeachingAidkitClock
import app.classroom.data.TeachingAidkitDice
import cn.galsalor.liveroom.controllers.ClassToolController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.MolePaletteColor
import cn.galsalor.protocol.liveroom.Palette
import java.nio.ByteBuffer

/**
 * 教具的操作发回教室: 抢答(本人的抢答记录)与关闭教具; 教师端的教具移动只记录
 */
class ClassToolActions(private val activity: ClassRoomActivity) : ClassToolController.ClassToolListener {

    /**
     * 抢答: "standaloneResponderTool" + 本人 uid, 数据为 uid 与用时(毫秒)
     */
    override fun onCommitGrape(responderAnswer: ResponderStudentAnswer) {
        val data = ByteBuffer.allocate(16).putLong(responderAnswer.userId).putLong(responderAnswer.cost).array()
        val palette = Palette(MolePaletteColor.MOLE_RESPONDERTOOL_EVENT + responderAnswer.userId,
            responderAnswer.userId, 0, data)
        RoomBasicCompat.withLiveRoomController(CommitGrapePalette(listOf(palette)))
    }

    /**
     * 关闭教具: 该教具的画板数据置空
     */
    override fun onCloseDiceOrClock(curState: String) {
        RoomBasicCompat.withLiveRoomController(CloseDiceOrClockPalette(listOf(Palette(curState, 0, 0, ByteArray(0)))))
    }

    override fun onCommitAnswer(myAnswerInfo: SelectorToolStudentAnswer) {
        activity.logger.info("commit answer $myAnswerInfo")
    }

    override fun onDiceOperate(data: TeachingAidkitDice) {
        activity.logger.info("dice $data")
    }

    override fun onClockOperate(data: TeachingAidkitClock) {
        activity.logger.info("clock $data")
    }

    override fun onGlobleDataOperate(selectorState: SelectorToolGlobalData) {
        activity.logger.info("selector $selectorState")
    }

    override fun onGlobleResponderOperate(responder: ResponderGlobalData) {
        activity.logger.info("responder $responder")
    }

    override fun onLeadOperate(awardList: AwardLists) {
        activity.logger.info("award list $awardList")
    }
}
