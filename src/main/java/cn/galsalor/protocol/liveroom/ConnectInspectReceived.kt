/*
 * Decodes a connection-check reply: a 4-byte sequence followed by an 8-byte timestamp, matching
 * ConnectInspectSend's layout.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ConnectInspectReceived : ReceivedBody() {
    var sequence: Int = 0
    var timestamp: Long = 0

    override fun decode(buffer: ByteBuffer) {
        sequence = buffer.int
        timestamp = buffer.long
    }
}
