/*
 * Decodes a cluster text message as the sender UID, a string read by ProtocolUtils.readString,
 * then an int timestamp. Until decode runs, the fields keep their defaults.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class ClusterTextMessage : ReceivedBody() {
    var sourceUid = 0.toLong()
        private set
    var content = ""
        private set
    var timestamp = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        sourceUid = buffer.long
        content = ProtocolUtils.readString(buffer)
        timestamp = buffer.int
    }
}
