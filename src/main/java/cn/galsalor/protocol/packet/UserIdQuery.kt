/*
 * Encodes the uid as a single 8-byte big-endian long, which is the whole body.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UserIdQuery(private val uid: Long): SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer
            .allocate(length())
            .also { buffer -> buffer.putLong(uid) }
            .array()
    }

    override fun length() = 8
}
