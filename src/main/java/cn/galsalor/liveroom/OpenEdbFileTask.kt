/*
 * Runnable that dismisses the cloud window and reads fileId, fileUrl and fileName from the JSON
 * text. It passes the id and URL to the blackboard controller, and also reports all three through
 * the listener when the AppUtils check passes.
 */
package cn.galsalor.liveroom

import cn.galsalor.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

class OpenEdbFileTask(private val listener: ClassRoomActivity.ClassRoomCloudOperatorListener, private val edbJson: String) : Runnable {

    override fun run() {
        listener.activity.cloudWindow?.closeIndicatorAndDismiss()
        try {
            val eduJson = JSONObject(edbJson)
            // getString throws JSONException when a key is missing; that skips every later step,
            // and the text is only logged.
            val fileId = eduJson.getString("fileId")

            val fileUrl = eduJson.getString("fileUrl")
            val fileName = eduJson.getString("fileName")

            listener.activity.blackBoardController?.onRemoteCommand(fileId, fileUrl)

            if (AppUtils.isClassIn()) {
                listener.sendEdbInfo(fileId, fileUrl, fileName)
            }
        } catch (e: JSONException) {
            listener.activity.logger.info("open edb error->$e edbJson = $edbJson")
        }
    }
}
