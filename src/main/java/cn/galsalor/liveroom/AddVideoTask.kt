/*
 * Runnable that opens a video as a floating courseware document, or restores from minimize if its
 * id is already in the document map. It turns the size text into an aspect ratio and fits that
 * ratio into a 1270x540 logical box, or uses 300x224 by default. The result is scaled by the
 * controller and passed to the view with the container height, thumbnail and volume. The view is
 * then opened, added to the container, sized with adjustSize, and its bounds refreshed, in that
 * order.
 */
package cn.galsalor.liveroom

import app.classroom.document.audio.DocumentVideoView

class AddVideoTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val url: String, private val extra: String, private val size: String, private val thumbnail: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        val manager = listener.activity.coursewareController
        if (manager != null) {
            val exitDocument = manager.getDocumentMap()[id]
            if (exitDocument != null) {
                manager.restoreFromMinimize()
                return
            }
            val videoView = DocumentVideoView(manager.context)
            manager.getDocumentMap().put(id, videoView)
            videoView.setVideoUrl(url)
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
                    val sizeInfo = size.split(Regex("x|×|\\*"))
                    // Text with only one part or with non-numbers throws here and falls back to
                    // the default size.
                    val logicWidth = sizeInfo[0].toFloat()
                    val logicHeight = sizeInfo[1].toFloat()
                    factor = logicWidth/logicHeight
                    // The cutoff 2.351852 is 1270/540: narrower ratios get a height of 540, wider
                    // ones a width of 1270. 1920x1080 (1.78) gives 960x540, and 2560x1080 (2.37)
                    // gives 1270x535.
                    if (factor < 2.351852f) {
                        factHeight = 540
                        factWidth = (factHeight*factor).toInt()
                    } else {
                        factWidth = 1270
                        factHeight = (factWidth/factor).toInt()
                    }
                    manager.logger.info("addVideo  $factor logicWidth = $logicWidth logicHeight = $logicHeight")

                    width = (factWidth * manager.scaleX).toInt()
                    height = (factHeight * manager.scaleY).toInt()
                    isParsed = true
                } catch (e: Exception) {
                    // an unreadable size falls back to the default size below
                }
            }
            if (!isParsed) {
                factWidth = 300
                factHeight = 224
                factor = 1f
                width = (factWidth * manager.scaleX).toInt()
                height = (factHeight * manager.scaleY).toInt()
            }
            videoView.containerHeight = manager.containerHeight
            videoView.serverOWidth = factWidth
            videoView.serverOHeight = factHeight
            videoView.aspectRatio = factor
            videoView.documentType = 2
            videoView.thumbnail = thumbnail
            // The helper's volume is divided by 50, so 50 gives 1.0 and 100 gives 2.0.
            videoView.setMediaVoice(manager.audioHelper.get100CurrentVolume() / 50.0f)
            manager.openNativeDocument(videoView, id, name, x, y, width, height)
            manager.container.addView(videoView)
            // adjustSize runs only after the view has been opened and added to the container.
            videoView.adjustSize(manager.scaleX, manager.scaleY)
            manager.refreshDocumentBounds(videoView)
        }
    }
}
