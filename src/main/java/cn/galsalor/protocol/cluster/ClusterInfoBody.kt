/*
 * Decodes a 4-byte result code, then always hands the remaining buffer to ClusterInfo.fromBuffer,
 * whatever that code is.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterInfoBody : ReceivedBody() {
    var resultCode = 0
        private set
    var info: ClusterInfo? = null
        private set
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        info = ClusterInfo.fromBuffer(buffer)
    }
}
