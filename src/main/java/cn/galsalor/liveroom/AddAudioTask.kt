/*
 * Runnable that opens an audio clip as a floating courseware document, or brings back the existing
 * one if its id is already open. It dismisses the cloud window and registers a new
 * AudioDocumentView in the controller's document map under the id. It takes the logical size from
 * the size text, or 300x200 if that text can't be read, and scales it by the controller's scale
 * factors. It then opens the view, adds it to the container and refreshes its bounds.
 */
package cn.galsalor.liveroom

import app.classroom.document.audio.AudioDocumentView

class AddAudioTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val url: String, private val extra: String, private val size: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()

        val manager = listener.activity.coursewareController
        if (manager != null) {
            // An id that is already in the map is never opened twice: the call restores from
            // minimize and stops.
            val exitDocument = manager.getDocumentMap()[id]
            if (exitDocument != null) {
                manager.restoreFromMinimize()
                return
            }
            val audioView = AudioDocumentView(manager.context)
            audioView.setAudioUrl(url)
            manager.getDocumentMap().put(id, audioView)
            val x = manager.nextDocumentX()
            val y = manager.nextDocumentY()
            var width = 0
            var height = 0
            var factWidth = 0
            var factHeight = 0
            var factor = 0f
            var isParsed = false
            if (size != "" && size.isNotEmpty()) {
                try {
                    // The text splits on x, × or *, so "1280x720" gives 1280 and 720; with scaleX
                    // 0.5 the view is 640 wide, and the ratio is 1280/720 ≈ 1.78. Text with only
                    // one part or with non-numbers throws here, so isParsed stays false.
                    val sizeInfo = size.split(Regex("x|×|\\*"))
                    factWidth = sizeInfo[0].toInt()
                    factHeight = sizeInfo[1].toInt()
                    width = (factWidth * manager.scaleX).toInt()
                    height = (factHeight * manager.scaleY).toInt()
                    factor = sizeInfo[0].toFloat()/sizeInfo[1].toFloat()
                    isParsed = true
                } catch (e: Exception) {
                    // an unreadable size falls back to the default size below
                }
            }
            if (!isParsed) {
                factWidth = 300
                factHeight = 200
                width = (factWidth * manager.scaleX).toInt()
                height = (factHeight * manager.scaleY).toInt()
                // The default ratio divides by the height plus the title bar height, unlike the
                // parsed path.
                factor = factWidth.toFloat()/(factHeight+manager.titleBarHeight).toFloat()
            }
            audioView.serverOWidth = factWidth
            audioView.serverOHeight = factHeight
            audioView.aspectRatio = factor
            audioView.documentType = 3
            audioView.updateSize(manager.scaleX, manager.scaleY)
            // The helper's volume is divided by 50, so 50 gives 1.0 and 100 gives 2.0.
            audioView.setMediaVoice(manager.audioHelper.get100CurrentVolume() / 50.0f)
            manager.openNativeDocument(audioView, id, name, x, y, width, height)
            manager.container.addView(audioView)
            manager.refreshDocumentBounds(audioView)
        }
    }
}
