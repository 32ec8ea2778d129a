/*
 * Decodes a result code and, only when it equals SUCCESS_CODE, the target uid and a config record;
 * the record's final long is 0 unless bytes remain to read it.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SetConfigReply : ReceivedBody() {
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
                if (buffer.hasRemaining()) buffer.long else 0L
            )
        }
    }
}
