/*
 * Decodes an update notice: a result code and, only on SUCCESS_CODE, a ClusterInfo read from the
 * rest of the buffer.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateNoticeResponse : ReceivedBody() {
    /**
     * 操作结果返回值
     */
    var resultCode = 0
        private set

    /**
     * 群聊信息
     */
    var clusterInfo: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        // On failure clusterInfo stays null.
        if (resultCode == SUCCESS_CODE) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
        }
    }
}
