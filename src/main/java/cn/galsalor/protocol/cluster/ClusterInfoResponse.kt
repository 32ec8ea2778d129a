/*
 * Reads a result code and then, only when it equals SUCCESS_CODE, the cluster info that follows.
 * Otherwise clusterInfo stays null and the rest of the buffer is left unread.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 *
 * 获取集群信息，包括自己的群标签和用户自己的标记信息
 *
 */
class ClusterInfoResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var clusterInfo: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
        }
    }
}
