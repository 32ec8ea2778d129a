/*
 * Reconciles the user's camera with isHideVideo. It logs, sends the camera state to everyone when
 * allowed, stores the new state in RoomBasicCompat.enabled and mirrors it on the camera button.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.controllers.RightMenuController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.utils.AccountUtils

internal class VideoRectRoomAction(
    internal val coroutine: VideoRectCoroutine
) : Function1<RoomBasicCompat, Unit> {
    override fun invoke(compat: RoomBasicCompat) {
        val currentLoginId = AccountUtils.getCurrentLoginId()
        val view = coroutine.activity.videoController?.getStageView(currentLoginId)
        coroutine.activity.logger.debug(VideoRectLogMessage(this, view))
        // The camera state is only sent when the own view is not known to be off stage
        if (!RoomBasicCompat.enabled || view == null || view.onStage) {
            coroutine.activity.videoController?.sendWebCamStateAll(
                currentLoginId,
                !coroutine.isHideVideo,
                0.toByte(),
                if (coroutine.isHideVideo) 0.toByte() else 1.toByte()
            )
            // For example, isHideVideo true sends off with a zero last byte and sets enabled to
            // false.
            RoomBasicCompat.enabled = !coroutine.isHideVideo
        }
        coroutine.activity.rightMenuController?.let {
            // Runs even when sending was skipped, so the button then shows the earlier flag.
            it.cameraButtonView?.isSelected = RoomBasicCompat.enabled
        }
    }
}
