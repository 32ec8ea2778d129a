/*
 * Receives the controller for an enter-room notification and moves the handling to the UI thread
 * as a MemberEnterRunnable that keeps that controller.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.EnterRoomNotify

internal class MemberEnterLambda(val activity: ClassRoomActivity, val notify: EnterRoomNotify) : Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        activity.runOnUiThread(MemberEnterRunnable(this, controller))
    }
}
