/*
 * Decodes a result code, uid and config record without the SUCCESS_CODE check the other config
 * replies make, so all three are read whatever the code is; the record's last long defaults to 0
 * if the buffer is exhausted.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ConfigPushReply: ReceivedBody() {
    var resultCode: Int = 0
    var targetUid: Long = 0L
    var configInfo: PersonalConfigInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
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
