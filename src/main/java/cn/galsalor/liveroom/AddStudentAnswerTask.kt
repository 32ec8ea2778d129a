/*
 * Runnable that opens an EduPageView for a student-answer item as a courseware document, or
 * restores from minimize if the id is already open. It fills the view with the controller's
 * identity, lesson, course and user fields and registers it in the document map. The JSON is
 * parsed into an EOEdu, which gives the size and later the URL, and the view opens at the next
 * document position. Unlike the audio, PPT and video tasks, it ends by sending the bounds it was
 * opened with.
 */
package cn.galsalor.liveroom

import app.classroom.document.audio.EduPageView
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer

class AddStudentAnswerTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val json: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        val manager = listener.activity.coursewareController
        if (manager != null) {
            val exitDocument = manager.getDocumentMap()[id]
            if (exitDocument != null) {
                manager.restoreFromMinimize()
                return
            }
            val v = EduPageView(manager.context)
            v.fileID = id
            v.identity  = manager.identity.toInt()
            v.loginId   = manager.loginId
            v.lessonId  = manager.lessonId
            v.courseId  = manager.courseId
            v.sid       = manager.sid
            v.nickName  = manager.nickName
            v.documentType = 8

            manager.getDocumentMap().put(id, v)

            val eduInfo = WidgetStudentAnswer.EOEdu()
            eduInfo.parse(json)

            val x = manager.nextDocumentX()
            val y = manager.nextDocumentY()
            var w = 0
            var h = 0

            try {
                val size = eduInfo.size
                if (!StringUtil.isEmpty(size)) {
                    // This is the same format as in the other tasks, e.g. "600x400,300x200": the
                    // first pair sets the scaled size and the server size, the second the minimum
                    // size.
                    val viewBounds = size!!.split(",")
                    for (i in viewBounds.indices) {
                        val bounds = viewBounds[i].split(Regex("x|×|\\*"))
                        if (i == 0) {
                            w = (bounds[0].toInt() * manager.scaleX).toInt()
                            h = (bounds[1].toInt() * manager.scaleY).toInt()
                            v.serverOWidth = bounds[0].toInt()
                            v.serverOHeight = bounds[1].toInt()
                        } else if (i == 1) {
                            v.setDocumentViewMinimumWidth((bounds[0].toInt() * manager.scaleX).toInt())
                            // The minimum height is the scaled height plus 24 dp converted to
                            // pixels, e.g. 200 × 0.5 = 100 plus dip2Px(24).
                            v.setDocumentViewMinimumHeight((bounds[1].toInt() * manager.scaleY).toInt() + ScreenUtil.dip2Px(24))
                        }
                    }
                } else {
                    w = (600 * manager.scaleX).toInt()
                    h = (400 * manager.scaleY).toInt()
                    v.serverOWidth = 600
                    v.serverOHeight = 400
                    v.setDocumentViewMinimumWidth((300 * manager.scaleX).toInt())
                    v.setDocumentViewMinimumHeight((200 * manager.scaleY).toInt() + ScreenUtil.dip2Px(24))
                }
            } catch(e: Exception) {
                // On a parse error only the size and server size fall back to 600x400; no minimum
                // size is set here, and a minimum already set before the error is kept.
                w = (600 * manager.scaleX).toInt()
                h = (400 * manager.scaleY).toInt()
                v.serverOWidth = 600
                v.serverOHeight = 400
            }

            manager.openNativeDocument(v, id, name, x, y, w, h)
            manager.container.addView(v)

            // The URL comes from the parsed EOEdu and is applied after the view is in the
            // container.
            v.setUrl(eduInfo)
            // The bounds sent are the x, y, w and h computed here, not read back from the view.
            manager.sendDocumentBounds(v, x, y, w, h)
        }
    }
}
