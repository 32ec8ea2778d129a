/*
 * Registers the view model's roomMessageListener with the given controller, so that room chat
 * events reach that view model.
 */
package cn.galsalor.liveroom.viewmodel

import cn.galsalor.control.LiveRoomController

internal class InitInfoAction(private val viewModel: ChatMessageViewModel) :
    (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        controller.setOnChatReceiver(viewModel.roomMessageListener)
    }
}
