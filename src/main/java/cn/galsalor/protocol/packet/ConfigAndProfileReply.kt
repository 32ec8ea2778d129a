/*
 * Decodes a reply whose result code gates the rest: only on SUCCESS_CODE are the uid, a config
 * record and then a profile read, in that order; otherwise configInfo and profile stay null.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ConfigAndProfileReply: ReceivedBody() {
    var resultCode: Int = 0
    var targetUid: Long = 0L
    var configInfo: PersonalConfigInfo? = null
    var profile: UserGeneralInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            targetUid = buffer.long
            // The fifth long is read whenever any byte remains, and is 0 only when the buffer is
            // exhausted.
            configInfo = PersonalConfigInfo(
                buffer.long,
                buffer.get(),
                buffer.get(),
                buffer.long,
                if (buffer.hasRemaining()) buffer.long else 0L
            )
            profile = UserGeneralInfo.fromBuffer(buffer)
        }
    }
}
