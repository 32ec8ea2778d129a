/*
 * Decodes a result code and, only on SUCCESS_CODE, the target uid and a profile; otherwise
 * targetUid stays 0 and profile stays null.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ProfileQueryReply: ReceivedBody() {
    var resultCode: Int = 0
    var targetUid: Long = 0L
    var profile: UserGeneralInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            targetUid = buffer.long
            profile = UserGeneralInfo.fromBuffer(buffer)
        }
    }
}
