/*
 * Decodes the time-sync reply as two consecutive 4-byte ints, the result code and then the server
 * time, in that order.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 时间同步的应答类
 * @param resultCode 错误码
 * @param serverTime 服务器时间
 */
class ServiceTimeReceived: ReceivedBody() {
    var resultCode: Int = 0
    var serverTime: Int = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        serverTime = buffer.int
    }
}
