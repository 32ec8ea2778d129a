/*
 * Encodes a list of uids as a zero short, a one-byte count and 8 big-endian bytes per uid.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UidListQuery(private val targetUids: LongArray): SendBody() {
    override fun encode(): ByteArray {
        return ByteBuffer
            .allocate(length())
            .also { buffer ->
                buffer.putShort(0)
                buffer.put(targetUids.size.toByte())
                for (uid in targetUids) {
                    buffer.putLong(uid)
                }
            }
            .array()
    }

    /**
     * 3 header bytes plus 8 per uid, so 2 uids give 19 bytes.
     */
    override fun length() = 3 + 8 * targetUids.size
}
