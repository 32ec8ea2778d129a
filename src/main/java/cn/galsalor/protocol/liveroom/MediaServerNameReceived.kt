/*
 * Reads a result code, and only on SUCCESS_CODE reads serverName through ProtocolUtils.readString.
 * For any other code serverName keeps its prior value, which starts empty.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 获取 Media 服务器代号（接收）
 */
class MediaServerNameReceived : ReceivedBody() {

    /** 结果代码 */
    var resultCode: Int = 0

    /**
     * media服务器代号
     */
    var serverName: String = ""

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int

        if (resultCode == SUCCESS_CODE) {
            serverName = ProtocolUtils.readString(buffer)
        }
    }
}
