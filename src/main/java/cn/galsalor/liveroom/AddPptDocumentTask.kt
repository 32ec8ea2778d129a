/*
 * Runnable that opens a PPT document in the courseware controller, or restores from minimize if
 * the id is already in the document map. It picks a logical width of 640 or 210 from the source
 * width and keeps the source proportions. The size is scaled by the controller, and the view is
 * opened and added to the container. Lesson, login and drawing settings are then copied onto the
 * view before the URL is set and the bounds refreshed.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.document.DocumentPPTView

class AddPptDocumentTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val pptWidth: Int, private val pptHeight: Int, private val totalPage: Int, private val url: String, private val version: DocumentPPTView.PptVersion) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        val manager = listener.activity.coursewareController
        if (manager != null) {
            val exitDocument = manager.getDocumentMap()[id]
            if (exitDocument != null) {
                manager.restoreFromMinimize()
                return
            }
            val pptView = DocumentPPTView(manager.context, version)
            manager.getDocumentMap().put(id, pptView)
            val x = manager.nextDocumentX()
            val y = manager.nextDocumentY()

            var owidth: Int
            var oheight: Int

            // This uses integer math: 1280x720 gives 640x360, and 400x300 gives 210 and 63000/400
            // = 157. pptWidth must be nonzero, since it is a divisor.
            if (pptWidth > 640) {
                owidth = 640
                oheight = pptHeight * owidth / pptWidth
            } else {
                owidth = 210
                oheight = pptHeight * owidth / pptWidth
            }
            pptView.serverOWidth = owidth
            pptView.serverOHeight = oheight
            var width = (owidth * manager.scaleX).toInt()
            var height = (oheight * manager.scaleY).toInt()
            // The ratio comes from the scaled size, so unequal scaleX and scaleY change it.
            pptView.aspectRatio = width.toFloat() / height.toFloat()
            pptView.updateMinimumSize(manager.scaleX, manager.scaleY)
            manager.openNativeDocument(pptView, id, name, x, y, width, height)
            manager.container.addView(pptView)
            pptView.setCid(manager.lessonId)
            pptView.setLoginId(manager.loginId)
            pptView.totalPage = totalPage
            pptView.setCurrentDrawState(manager.drawState)
            pptView.setDrawPenSize(manager.drawPenSize)
            pptView.setDrawPenColor(manager.drawPenColor)
            pptView.setDrawTextSize(manager.drawTextSize)
            // I_10 documents get type code 7, all others 1.
            pptView.documentType = if (version == DocumentPPTView.PptVersion.I_10) 7 else 1
            // The URL is set only after the view is in the container and has its draw settings.
            pptView.setPPtUrl(url)
            manager.refreshDocumentBounds(pptView)
        }
    }
}
