/*
 * Decodes a body holding only a config record, with no result code or uid before it; the record's
 * last long defaults to 0 when no bytes remain.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ConfigInfoReply : ReceivedBody() {
    lateinit var configInfo: PersonalConfigInfo

    override fun decode(buffer: ByteBuffer) {
        configInfo = PersonalConfigInfo(
            buffer.long,
            buffer.get(),
            buffer.get(),
            buffer.long,
            if (buffer.hasRemaining()) buffer.long else 0L
        )
    }
}
