/*
 * Builds the debug line for VideoRectRoomAction from the user's own stage view onStage value (null
 * when there is no view), the shared enabled flag and isHideVideo.
 */
package cn.galsalor.liveroom

import app.live.view.LiveVideoView
import cn.galsalor.liveroom.entity.RoomBasicCompat

internal class VideoRectLogMessage(
    private val action: VideoRectRoomAction,
    private val view: LiveVideoView?
) : Function0<String> {
    override fun invoke() = StringBuilder()
        .append("video  isOnStage=").append(view?.onStage).append('/')
        .append(RoomBasicCompat.enabled)
        .append(" | isHideVideo= ").append(action.coroutine.isHideVideo)
        .toString()
}
