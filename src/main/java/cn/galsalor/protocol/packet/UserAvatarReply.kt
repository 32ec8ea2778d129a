/*
 * Decodes a time tag long followed by a string read with ProtocolUtils.readString, with no result
 * code before them.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class UserAvatarReply: ReceivedBody() {
    var timeTag: Long = 0L
    lateinit var avatar: String

    override fun decode(buffer: ByteBuffer) {
        timeTag = buffer.long
        avatar = ProtocolUtils.readString(buffer)
    }
}
