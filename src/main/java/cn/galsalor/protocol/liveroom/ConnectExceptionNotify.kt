/*
 * Decodes a connection-exception notice from two bytes, read left to right with the socket type
 * first.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ConnectExceptionNotify : ReceivedBody() {
    lateinit var exceptionInfo: ConnectExceptionInfo
    override fun decode(buffer: ByteBuffer) {
        exceptionInfo = ConnectExceptionInfo(buffer.get(), buffer.get())
    }
}
