/*
 * Decodes a group-info reply: a status code, then a ClusterInfo only when the code equals
 * SUCCESS_CODE; on any other code, info stays null.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 群信息结果对象
 */
class ClusterInfoResult : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var info: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            info = ClusterInfo.fromBuffer(buffer)
        }
    }
}
