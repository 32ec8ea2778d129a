/*
 * Runnable that dismisses the cloud window, then toggles the room background image for a URL on
 * the skin controller. The layer's tag holds the current URL. A null tag does nothing, and a
 * matching tag hides the layer, marks it "0", restores the default background and sends an empty
 * payload. Any other tag downloads the image through a BackgroundUploader for this URL.
 */
package cn.galsalor.liveroom

import android.view.View
import app.blackboard.overlay.BackgroundUploader
import cn.galsalor.loader.ClassInMedialLoader

class UpdateSkinImageTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val url: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        listener.activity.skinController?.run {
            if (backgroundLayer.tag == null) {
                return@run
            }
            if (backgroundLayer.tag == url) {
                backgroundLayer.visibility = View.GONE
                backgroundLayer.tag = "0"
                setDefaultBackground(false)
                sendEduListener?.onSendEdu(
                    ByteArray(0)
                )
            } else {
                ClassInMedialLoader.instance.downloadImage(
                    context2,
                    url,
                    0,
                    0,
                    BackgroundUploader(this, url)
                )

            }
        }
    }
}
