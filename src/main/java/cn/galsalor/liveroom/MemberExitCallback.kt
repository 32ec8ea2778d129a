/*
 * Reacts to a member leaving the room by posting a MemberExitRunnable, built from this callback
 * and the controller, through runOnUiThread.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.ExitRoomNotify

/**
 * 成员退出教室通知
 *
 */
class MemberExitCallback(val activity: ClassRoomActivity, val notify: ExitRoomNotify) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        activity.runOnUiThread(MemberExitRunnable(this, controller))
    }
}
