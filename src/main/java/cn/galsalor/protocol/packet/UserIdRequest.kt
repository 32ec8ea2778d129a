/*
 * Encodes the target uid as one 8-byte big-endian long; length() and encode() both rely on that
 * fixed size.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UserIdRequest(private val targetUid: Long): SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer
            .allocate(length())
            .also { buffer -> buffer.putLong(targetUid) }
            .array()
    }

    override fun length(): Int = 8
}
