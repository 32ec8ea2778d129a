/*
 * Runnable that closes the cloud window, then has the courseware controller, when there is one,
 * add a PDF document from this id, name and URL.
 */
package cn.galsalor.liveroom

class CloseWindowAndShowDocumentTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val url: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        listener.activity.coursewareController?.addPdfDocument(id, name, url)
    }
}
