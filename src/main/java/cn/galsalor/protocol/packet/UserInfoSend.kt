/*
 * Encodes a profile update: an 8-byte user id, nickname, one gender byte, birthday, location and
 * sign, with each string followed by a zero byte. The buffer is sized by length() and filled in
 * one pass, so encode and length must list the same fields.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class UserInfoSend(
        private val userId: Long,
        private val nickname: String,
        private val gender: Byte,
        private val birthday: String,
        private val location: String,
        private val sign: String) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(userId)

        buffer.put(ProtocolUtils.toByteArray(nickname))
        buffer.put(0)

        buffer.put(gender)

        buffer.put(ProtocolUtils.toByteArray(birthday))
        buffer.put(0)

        buffer.put(ProtocolUtils.toByteArray(location))
        buffer.put(0)

        buffer.put(ProtocolUtils.toByteArray(sign))
        buffer.put(0)

        return buffer.array()
    }

    /**
     * For four strings of 3 bytes each, this gives 12 + 1 + 8 + 4 = 25 bytes, which matches what
     * encode writes.
     */
    override fun length(): Int {
        // strings, gender byte, user id and the four string terminators
        return ProtocolUtils.getStringByteLength(nickname) +
                1 +
                ProtocolUtils.getStringByteLength(birthday) +
                ProtocolUtils.getStringByteLength(location) +
                ProtocolUtils.getStringByteLength(sign) +
                8 + 4
    }
}
