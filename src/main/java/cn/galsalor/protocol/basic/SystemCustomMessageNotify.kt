/*
 * Decodes a custom system notice laid out as an int tag, an int appendix length, that many raw
 * bytes and then a string, and wraps them in one SystemCustomMessage.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 自定义系统消息通知
 * @param message 随机消息
 */
class SystemCustomMessageNotify: ReceivedBody() {

    lateinit var message: SystemCustomMessage

    override fun decode(buffer: ByteBuffer) {
        val tag = buffer.int
        val appendixLength = buffer.int
        // Rejects a negative length, or one beyond the bytes left, before allocating; for example,
        // length 10 with 6 bytes remaining throws.
        if (appendixLength < 0 || appendixLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        val appendix = ByteArray(appendixLength)
        buffer.get(appendix)
        val msg = ProtocolUtils.readString(buffer)
        message = SystemCustomMessage(tag, appendix, msg)
    }
}
