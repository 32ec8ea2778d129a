/*
 * Sends a snapshot request whose body is just the school id as one 8-byte long.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class SnapRequest(private val sid: Long) : SendBody() {

    override fun encode(): ByteArray {
        // The buffer is sized by length(), so that method must match the bytes written.
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sid)
        return buffer.array()
    }

    override fun length(): Int {
        return 8
    }


}
