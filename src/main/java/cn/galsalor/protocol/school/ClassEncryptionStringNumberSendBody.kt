/*
 * Encodes a request of school, course and class ids as three big-endian longs.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ClassEncryptionStringNumberSendBody(private val sid: Long,
                                          private val courseId: Long,
                                          private val cid: Long)
    : SendBody() {

    override fun encode(): ByteArray {
        val b = ByteBuffer.allocate(length())
        b.putLong(sid)
        b.putLong(courseId)
        b.putLong(cid)
        return b.array()
    }

    /**
     * Three eight-byte longs make 24 bytes, exactly the buffer encode allocates and fills.
     */
    override fun length() = 8 + 8 + 8

}
