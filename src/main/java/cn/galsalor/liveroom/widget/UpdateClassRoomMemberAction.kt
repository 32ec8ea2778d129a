/*
 * Function object that, when invoked with a LiveRoomController, calls its getRoomMembers.
 */
package cn.galsalor.liveroom.widget

import cn.galsalor.control.LiveRoomController

class UpdateClassRoomMemberAction : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        controller.getRoomMembers()
        throw NullPointerException()
    }
}
