package cn.galsalor.liveroom

import android.view.View
import cn.galsalor.entity.SkinAwardAnimationConfig
import cn.galsalor.liveroom.controllers.SkinController

/**
 * 教室皮肤的设置: 右侧菜单的聊天、花名册、举手按钮随皮肤显示或隐藏;
 * 其余设置属于聊天(15)、云盘(17)、黑板(16)、教具与奖励(18), 未接入时不做任何事
 */
class ClassRoomActivitySkinListener(val host: ClassRoomActivity) : SkinController.SendEduListener {

    override fun isShowChat(b: Boolean) {
        host.rightMenuController?.roomChatLayout?.let {
            it.post { it.visibility = if (b) View.VISIBLE else View.GONE }
        }
    }

    override fun isVisibleRoaster(b: Boolean) {
        host.rightMenuController?.let {
            it.rosterEnabled = b
            it.postRosterVisibility()
        }
    }

    override fun handsUpWindow(b: Boolean) {
        host.rightMenuController?.let {
            it.handVisible = b
            it.postHandVisibility()
        }
    }

    override fun onSendEdu(fs: ByteArray) {
    }

    override fun isSnapshot(b: Boolean) {
    }

    override fun isVisibleQuestion(b: Boolean) {
    }

    override fun cloudDiskDefaultShow(s: String) {
    }

    override fun limitStudentsCloseCourseWare(b: Boolean) {
    }

    override fun limitStudentsScroll(b: Boolean) {
    }

    override fun onExtendClassTime(b: Boolean) {
    }

    override fun onPushMirror(b: Boolean) {
    }

    override fun onAwardConfig(awardAnimationConfig: SkinAwardAnimationConfig) {
    }

    override fun onScreenMarkConfigChanged(b: Boolean) {
    }

    override fun isMoveStudentOut(b: Boolean) {
    }

    override fun onSetMinTimeSpan(minute: Int) {
    }

    override fun onDragAuthorization(all: Boolean, cancel: Boolean) {
    }
}
