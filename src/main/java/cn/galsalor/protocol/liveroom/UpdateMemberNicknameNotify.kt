/*
 * Decodes a nickname-change notification into one member info record, built from four longs
 * followed by two strings read with ProtocolUtils.readString.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class UpdateMemberNicknameNotify : ReceivedBody() {

    /**
     * This field is unset until decode runs, and reading it earlier throws.
     */
    lateinit var info: MemberLiteInfo

    override fun decode(buffer: ByteBuffer) {
        info = MemberLiteInfo(
                buffer.long,
                buffer.long,
                buffer.long,
                buffer.long,
                ProtocolUtils.readString(buffer),
                ProtocolUtils.readString(buffer)
        )
    }
}
