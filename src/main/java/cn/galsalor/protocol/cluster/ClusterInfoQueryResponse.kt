/*
 * Decodes a group info query reply that carries group info only on success.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 查询群信息获取应答
 */
class ClusterInfoQueryResponse: ReceivedBody() {
    var resultCode:Int = 0
        private set

    var clusterInfo: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // For any other code nothing more is read, so clusterInfo stays null.
        if (resultCode == SUCCESS_CODE) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
            buffer.long        //跳过
        }
    }
}
