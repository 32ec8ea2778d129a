/*
 * Wraps a SharedListener so that each screen-recording event is first forwarded to it and then
 * turned into room traffic through DeskScreenSharedController. onStart and onStop send share
 * orders over the controller's palette channel and show or hide the OverlayService. Audio and
 * video frames go out through the room controller. The controller's shareStarted flag is shared
 * state: onStart sets it on the first start and onStop clears it before the teardown runs.
 */
package cn.galsalor.liveroom.controllers

import android.content.Intent
import app.classroom.data.ScreenShare
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.overlay.OverlayService
import cn.galsalor.liveroom.widget.shared.SharedListener
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScreenSharedListener(
    private val controller: DeskScreenSharedController,
    private val listener: SharedListener)
    : SharedListener {
    override fun onStart(width: Int, height: Int) {
        listener.onStart(width, height)
        DeskScreenSharedController.logger.debug("onStart   mWidth = $width , mHeight = $height ")
        val screenShare = ScreenShare()
        // First start sends action 1 and marks sharing started; any later onStart, for example a
        // size change, sends action 3 with the new width and height.
        if (controller.shareStarted) {
            screenShare.screenAction = 3
        } else {
            screenShare.screenAction = 1
            controller.shareStarted = true
        }
        screenShare.dummy = 0
        screenShare.uid = AccountUtils.getCurrentLoginId()
        screenShare.width = width
        screenShare.height = height
        controller.sendScreenShareOrder(screenShare)
        // Skipped when the controller has no context, so the overlay is not shown.
        controller.context?.let { ctx ->
            val intent = Intent(ctx, OverlayService::class.java)
            intent.putExtra("com.galsalor.overlay.action", "com.galsalor.overlay.show")
            ctx.startService(intent)
        }
    }

    override fun onStop() {
        listener.onStop()
        DeskScreenSharedController.logger.debug("DeskScreenSharedController onStop")
        val screenShare = ScreenShare()
        screenShare.screenAction = 2
        screenShare.dummy = 0
        // Stop orders carry uid 0, so the palette built in sendScreenShareOrder is also tagged
        // with uid 0.
        screenShare.uid = 0L
        screenShare.width = 0
        screenShare.height = 0
        controller.sendScreenShareOrder(screenShare)
        // Cleared before realReset runs, so realReset does not send a second stop palette.
        controller.shareStarted = false

        controller.context?.let { ctx ->
            val intent = Intent(ctx, OverlayService::class.java)
            intent.putExtra("com.galsalor.overlay.action", "com.galsalor.overlay.hide")
            ctx.startService(intent)
        }
        // Posted to the main thread because realReset changes container views; it runs after
        // onStop has returned.
        GlobalScope.launch(Dispatchers.Main) {
            controller.realReset()
        }

    }

    override fun sharedAudioData(bytes: ByteArray?) {
        listener.sharedAudioData(bytes)
        // Logs the full byte contents of every audio frame.
        DeskScreenSharedController.logger.debug("sharedAudioData   bytes = ${bytes?.contentToString()}")
        controller.sharedView?.also {
            // Audio is sent only while sharedView exists and has shareAudio set, so it is dropped
            // once realReset clears sharedView.
            if (it.shareAudio && bytes != null) {
                RoomBasicCompat.withController { basic ->
                    basic.sendShareAudioData(bytes)
                }
            }
        }
    }

    override fun sharedVideoData(bytes: ByteArray?) {
        listener.sharedVideoData(bytes)
        DeskScreenSharedController.logger.debug("sharedVideoData   bytes = ${bytes?.contentToString()}")
        // Unlike audio, video is sent whenever bytes are non-null, whatever the state of
        // sharedView.
        bytes?.let {
            RoomBasicCompat.withController { basic ->
                basic.sendShareVideoData(it)
            }
        }
    }
}
