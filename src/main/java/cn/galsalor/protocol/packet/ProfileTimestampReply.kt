/*
 * Decodes a result code and, only on SUCCESS_CODE, the uid and a profile.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ProfileTimestampReply: ReceivedBody() {
    var resultCode: Int = 0
    var uid: Long = 0L
    var profile: UserGeneralInfo? = null
    var timestamp: Long = 0L

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            uid = buffer.long
            profile = UserGeneralInfo.fromBuffer(buffer)
            // The timestamp after the profile is optional; when no bytes remain it keeps its
            // default of 0.
            if (buffer.hasRemaining()) {
                timestamp = buffer.long
            }
        }
    }
}
