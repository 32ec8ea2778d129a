/*
 * Decodes the whole body as one user profile through UserGeneralInfo.fromBuffer, with no result
 * code before it.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ProfileDetailReply: ReceivedBody() {
    lateinit var generalInfo: UserGeneralInfo

    override fun decode(buffer: ByteBuffer) {
        generalInfo = UserGeneralInfo.fromBuffer(buffer)
    }
}
