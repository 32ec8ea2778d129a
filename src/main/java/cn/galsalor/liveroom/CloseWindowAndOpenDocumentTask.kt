/*
 * Runnable that dismisses the cloud window and then asks the courseware controller, if present, to
 * add a PDF document by id, name and URL.
 */
package cn.galsalor.liveroom

class CloseWindowAndOpenDocumentTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val id: String, private val name: String, private val url: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        listener.activity.coursewareController?.addPdfDocument(id, name, url)
    }
}
