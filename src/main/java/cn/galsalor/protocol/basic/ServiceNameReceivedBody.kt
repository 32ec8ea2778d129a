/*
 * Decodes the server-name reply: a 4-byte result code followed by a string read through
 * ProtocolUtils.readString.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 服务器名称应答
 * @param resultCode 状态码
 * @param serverName 服务器名称
 */
class ServiceNameReceivedBody: ReceivedBody() {

    var resultCode: Int = 0
    /**
     * Stays uninitialized until decode runs, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serverName: String

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        serverName = ProtocolUtils.readString(buffer)
    }
}
