/*
 * Runnable that only dismisses the cloud window, and does nothing if there is none.
 */
package cn.galsalor.liveroom

class CloseCloudWindowTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
    }
}
