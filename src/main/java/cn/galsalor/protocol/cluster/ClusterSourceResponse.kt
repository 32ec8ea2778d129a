/*
 * Reads a result code and a source uid, then skips a long, a short and a byte whatever the result
 * code is.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterSourceResponse : ReceivedBody() {
    var resultCode: Int = 0
        private set

    var sourceUid: Long = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            resultCode = getInt()
            sourceUid = getLong()
            buffer.getLong()
            buffer.getShort()
            buffer.get()
        }
    }
}
