/*
 * Encodes a connection-check request as a fixed 12-byte body, a 4-byte sequence then an 8-byte
 * timestamp, which ConnectInspectReceived reads back in that order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ConnectInspectSend (private val sequence: Int , private val timestamp: Long): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putInt(sequence)
        buffer.putLong(timestamp)
        return buffer.array()
    }

    override fun length(): Int {
        return 4 + 8
    }

}
