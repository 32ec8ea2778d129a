/*
 * Decodes a cluster brief-update reply: a result code first, then cluster info read from the same
 * buffer position only when the code equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateBriefResponse : ReceivedBody() {
    var resultCode = 0
        private set
    var info: ClusterInfo? = null
        private set
    /**
     * info stays null unless resultCode equals SUCCESS_CODE.
     */
    public override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        if (resultCode == SUCCESS_CODE) {
            info = ClusterInfo.fromBuffer(buffer)
        }
    }
}
