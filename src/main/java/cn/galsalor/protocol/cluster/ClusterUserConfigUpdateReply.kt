/*
 * Decodes the reply to the user's update of their own cluster config. It reads a result code and,
 * only on success, the cluster id, the type and the config.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 获取上传用户群标记，只有自己对自己的修改
 */
class ClusterUserConfigUpdateReply : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var clusterId: Long = 0
        private set

    var clusterType: Short = 0
        private set

    var userConfig: ClusterUserConfig? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On failure, clusterId, clusterType and userConfig keep 0, 0 and null.
        if (resultCode == SUCCESS_CODE) {
            clusterId = buffer.long
            clusterType = buffer.short
            userConfig = ClusterUserConfig.fromBuffer(buffer)
        }
    }

}
