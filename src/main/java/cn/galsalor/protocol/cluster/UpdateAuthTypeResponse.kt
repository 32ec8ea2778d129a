/*
 * Decodes an auth-type update reply: a four-byte result code, then group info only on success.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UpdateAuthTypeResponse : ReceivedBody() {
    var resultCode: Int = 0
        private set
    /**
     * Set only by decode, which reads it through ClusterInfo.fromBuffer.
     */
    var clusterInfo: ClusterInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // clusterInfo stays null unless the code equals SUCCESS_CODE.
        if (resultCode == SUCCESS_CODE) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
        }
    }

}
