package cn.galsalor.liveroom

import app.classroom.data.AwardLists
import app.classroom.data.TeachingAidkitClock
import app.classroom.data.TeachingAidkitDice
import app.classroom.data.TeachingLottery
import app.classroom.data.TeachingTimeUpData
import cn.galsalor.protocol.liveroom.Awards
import cn.galsalor.protocol.liveroom.MolePaletteColor
import cn.galsalor.protocol.liveroom.Palette

/**
 * 教具与奖励的画板数据: 随机选人、教学计时器、骰子、时钟、答题器、抢答器、奖励榜、奖励;
 * 数据为空表示关闭该教具
 */
class ClassToolPaletteHandler(private val activity: ClassRoomActivity) {

    fun handle(palette: Palette) {
        activity.logger.info(ClassRoomActivityHandlePalettesForEachLambda1(palette, palette.boundUid))
        val data = palette.data
        val color = palette.color
        when {
            color == MolePaletteColor.MOLE_TAB_TEACHING_AIDKIT_LOTTERY -> activity.teachingLotteryController?.let {
                if (data.isEmpty()) it.removeLotteryView() else it.addTeachingLotteryView(TeachingLottery().also { l -> l.parse(data) })
            }
            color == MolePaletteColor.MOLE_TAB_TEACHING_TIME -> activity.teachingTimeController?.let {
                if (data.isEmpty()) it.removeTimeView() else it.updateTeachingTime(TeachingTimeUpData().also { t -> t.parse(data) })
            }
            color == MolePaletteColor.MOLE_TEACHING_DICE -> activity.classToolController?.let {
                if (data.isEmpty()) it.hideDice() else it.showDice(TeachingAidkitDice().also { d -> d.parse(data) })
            }
            color == MolePaletteColor.MOLE_TEACHING_CLOCK -> activity.classToolController?.let {
                if (data.isEmpty()) it.hideTimer() else it.showClock(TeachingAidkitClock().also { c -> c.parse(data) })
            }
            color == MolePaletteColor.MOLE_AWARD_LIST -> activity.classToolController?.let {
                if (data.isEmpty()) it.hideLeaderView() else it.showLeaderboard(AwardLists().also { a -> a.decode(data) })
            }
            color.startsWith(MolePaletteColor.MOLE_RESPONDERTOOL_EVENT) -> activity.classToolController?.handleResponderPalette(palette)
            color.startsWith(MolePaletteColor.MOLE_SELECTORTOOL_EVENT) -> activity.classToolController?.handleSelectorPalette(palette)
            color == MolePaletteColor.MOLE_AWARD_CHANGING && data.size >= Integer.BYTES -> onAward(palette.boundUid, Awards.fromBuffer(data))
        }
    }

    /**
     * 奖励: 数据为成员的奖励总数; 比原来多为奖励, 少为扣除; 播放动画, 奖励榜随之更新
     */
    private fun onAward(uid: Long, awards: Awards) {
        val controller = activity.roomBasicCompat?.liveRoomController ?: return
        val member = controller.getRoomMember(uid) ?: return
        awards.member = member
        awards.isAdd = if (awards.times >= member.awardNum) 1 else 0
        member.awardNum = awards.times
        activity.awardAnimator?.showAward(awards.isAdd == 1)
        activity.classToolController?.refreshLeaderboard(controller.awardRoomMembers)
    }
}
