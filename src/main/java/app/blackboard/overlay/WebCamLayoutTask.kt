/*
 * Builds the webcam player for a stream at fl_live's width and height as they are when run
 * executes. It enables the camera, adds the player into fl_live and stores it as the view's
 * camPlayer.
 */
package app.blackboard.overlay

import android.widget.FrameLayout

import app.live.view.LiveVideoView
import cn.galsalor.liveroom.R

class WebCamLayoutTask(private val webCamView: WebCamView, private val streamId: Long) : Runnable {

    override fun run() {
        webCamView.camPlayer = LiveVideoView(webCamView.context, webCamView.findViewById<FrameLayout>(R.id.fl_live)!!.width, webCamView.findViewById<FrameLayout>(R.id.fl_live)!!.height, streamId, false, 1.0f)
        webCamView.camPlayer!!.setCameraEnabled(true, 1)
        webCamView.findViewById<FrameLayout>(R.id.fl_live)!!.addView(webCamView.camPlayer)
    }

}
