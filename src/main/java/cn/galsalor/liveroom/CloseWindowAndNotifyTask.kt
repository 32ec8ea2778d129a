/*
 * Runnable that dismisses the cloud window, then passes the command and file URL to the blackboard
 * controller, if one exists.
 */
package cn.galsalor.liveroom

class CloseWindowAndNotifyTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val command: String, private val fileUrl: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        listener.activity.blackBoardController?.onRemoteCommand(command, fileUrl)
    }
}
