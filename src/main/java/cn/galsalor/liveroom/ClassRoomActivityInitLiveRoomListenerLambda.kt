/*
 * Registers the activity with the controller as its live-room state listener, mole receiver and
 * laser-pen receiver, in that order.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

internal class ClassRoomActivityInitLiveRoomListenerLambda(private val activity: ClassRoomActivity) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        controller.setOnLiveRoomStateListener(activity)
        controller.setOnMoleReceiver(activity)
        controller.setOnLaserPenReceiver(activity)
    }
}
