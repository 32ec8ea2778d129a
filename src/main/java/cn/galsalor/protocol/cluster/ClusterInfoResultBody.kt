/*
 * Decodes a result code followed by one ClusterInfo only on SUCCESS_CODE. On any other code
 * clusterInfo stays null, so callers test it for null instead of catching an error.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 拉取单个群的请求回执
 */
internal class ClusterInfoResultBody : ReceivedBody() {

    /**
     * 结果码
     */
    var resultCode: Int = 0
        private set

    /**
     * 群信息 成功才有
     */
    var clusterInfo: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
        }
    }
}
