/*
 * Requests a resend of lost shared-audio frames by sending the entry's timestamp and id list
 * through the controller.
 */
package cn.galsalor.liveroom

import app.classroom.ui.model.IdListEntry
import cn.galsalor.control.LiveRoomController

internal class LossShareAudioFrameAction(val loss: IdListEntry) : Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        controller.sendShareAudioRetransmit(loss.timestamp, loss.ids)
    }
}
