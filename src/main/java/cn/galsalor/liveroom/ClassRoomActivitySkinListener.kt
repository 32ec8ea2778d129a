/*
 * Applies classroom skin settings to the host activity. Chat, roster and hand-raise visibility go
 * to the right menu controller. The cloud disk name, the student scroll limit and the award config
 * are stored on their targets, and every other callback is left empty. Each call that reaches a
 * controller is skipped when that controller is null.
 */
package cn.galsalor.liveroom

import android.view.View
import cn.galsalor.entity.SkinAwardAnimationConfig
import cn.galsalor.liveroom.controllers.SkinController

/**
 * 教室皮肤的设置: 右侧菜单的聊天、花名册、举手按钮随皮肤显示或隐藏; 云盘窗口的入口、
 * 学生翻页的限制与奖励动画随皮肤; 其余设置这里不做任何事
 */
class ClassRoomActivitySkinListener(val host: ClassRoomActivity) : SkinController.SendEduListener {

    override fun isShowChat(b: Boolean) {
        host.rightMenuController?.roomChatLayout?.let {
            // Posted to the view's queue, so the visibility change runs on the view's UI thread.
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
        // The name is only stored on the host.
        host.cloudDiskName = s
    }

    override fun limitStudentsCloseCourseWare(b: Boolean) {
    }

    override fun limitStudentsScroll(b: Boolean) {
        host.blackBoardController?.drawingView?.limitStudentsScroll = b
    }

    override fun onExtendClassTime(b: Boolean) {
    }

    override fun onPushMirror(b: Boolean) {
    }

    override fun onAwardConfig(awardAnimationConfig: SkinAwardAnimationConfig) {
        host.awardAnimator?.awardConfig = awardAnimationConfig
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
