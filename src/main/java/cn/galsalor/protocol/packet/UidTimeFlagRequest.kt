/*
 * Encodes a fixed 17-byte body: the uid and timestamp as big-endian longs, then the flag byte.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UidTimeFlagRequest(private val uid: Long,
                         private val timestamp: Long,
                         private val flag: Byte): SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer
            .allocate(length())
            .also { buffer ->
                buffer.putLong(uid)
                buffer.putLong(timestamp)
                buffer.put(flag)
            }
            .array()
    }

    /**
     * 17 is 8 + 8 + 1 and must stay in step with the writes in encode.
     */
    override fun length(): Int = 17
}
