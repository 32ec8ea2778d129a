/*
 * Decodes a uid long followed by a two-byte status, with no result code before them.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UserStatusReply: ReceivedBody() {
    var uid: Long = 0L
    var status: Short = 0

    override fun decode(buffer: ByteBuffer) {
        uid = buffer.long
        status = buffer.short
    }
}
