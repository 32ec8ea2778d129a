/*
 * Decodes a result code and, only on SUCCESS_CODE, the target uid and a config record; on any
 * other code targetUid stays 0 and configInfo stays null.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class GetConfigReply : ReceivedBody() {
    var resultCode: Int = 0
    var targetUid: Long = 0L
    var configInfo: PersonalConfigInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            targetUid = buffer.long
            configInfo = PersonalConfigInfo(
                buffer.long,
                buffer.get(),
                buffer.get(),
                buffer.long,
                // the last field may be absent
                if (buffer.hasRemaining()) buffer.long else 0L
            )
        }
    }
}
