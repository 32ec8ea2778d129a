/*
 * Builds the time-sync request: the fixed greeting's bytes from ProtocolUtils, followed by one
 * zero byte.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 时间同步请求端
 */
class ServiceTimeSend: SendBody() {

    private val hello: String = "Hello Time!"

    override fun encode(): ByteArray {
        val buff = ByteBuffer.allocate(length())
        buff.put(ProtocolUtils.toByteArray(hello))
        buff.put(0)
        return buff.array()
    }

    /**
     * The +1 is the trailing zero; getStringByteLength must match the size toByteArray returns for
     * the buffer to fill exactly.
     */
    override fun length(): Int = ProtocolUtils.getStringByteLength(hello) + 1
}
