/*
 * Encodes the school info request as one big-endian eight-byte sid, in an array sized by length().
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class SchoolInfoSendBody(private val sid: Long) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sid)
        return buffer.array()
    }

    override fun length(): Int {
        //一个 long
        return 8
    }
}
