/*
 * Decodes an operation result. It keeps the result code and target uid and reads past the string,
 * long, short and byte that follow them.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ClusterOperationResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set
    var targetUid: Long = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            resultCode = buffer.getInt()
            targetUid = buffer.getLong()
            ProtocolUtils.readString(buffer)
            buffer.getLong()
            buffer.getShort()
            buffer.get()
        }
    }

}
