package cn.galsalor.liveroom.windows

import cn.galsalor.control.ChatController
import cn.galsalor.liveroom.R
import cn.galsalor.protocol.cluster.ClusterMicroInfo

/**
 * Callback run with a ChatController that sends window.savedFile, by absolute path, as an image
 * message to the cluster named by info, in the window's coroutine scope.
 */
class SelectClusterResultAction(private val window:ClassRoomSaveEdbWindow,private val info: ClusterMicroInfo):(ChatController)->Unit{

    override fun invoke(controller: ChatController) {

        controller.sendImageMessage(
            window.scope,
            info.clusterId,
            info.clusterType,
            window.savedFile!!.absolutePath,
            window.context.getString(R.string.message_type_file), false
        )

}
}
