/*
 * Keeps only the leading result code, then reads and discards two longs, a short and a byte.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterResultResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        buffer.getLong()
        buffer.getLong()
        buffer.getShort()
        buffer.get()
    }
}
