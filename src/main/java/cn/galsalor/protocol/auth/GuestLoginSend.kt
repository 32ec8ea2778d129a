/*
 * Encodes the guest uid as one 8-byte value in ByteBuffer's default big-endian order; length
 * returns exactly that size.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class GuestLoginSend(private val guestUid: Long) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(guestUid)
        return buffer.array()
    }

    override fun length(): Int {
        return 8
    }
}
