/*
 * Encodes the request for one school's assistant list as just the 8-byte school ID.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class SchoolAssistantListSendBody(private val sid: Long) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())

        buffer.putLong(sid)

        return buffer.array()
    }

    override fun length(): Int {
        return Long.SIZE_BYTES
    }
}
