/*
 * Singleton action that calls init on whichever live-room controller it receives.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

internal object ClassRoomActivityInitCreateLambda : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        controller.init()
    }
}
