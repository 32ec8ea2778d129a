/*
 * Requests a resend of lost shared-video frames by sending the entry's timestamp and id list
 * through the controller.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.IdListEntry
import cn.galsalor.control.LiveRoomController

internal class LossShareVideoFrameAction(val loss: IdListEntry) : Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        controller.sendShareVideoRetransmit(loss.timestamp, loss.ids)
    }
}
