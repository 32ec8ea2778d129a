/*
 * Decodes a media-server connect reply. It reads a 4-byte result code and builds MediaConnectInfo
 * only when the code equals SUCCESS_CODE; otherwise mediaConnectInfo stays null.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.basic.SocketType
import java.nio.ByteBuffer

class ConnectMediaServerReceived : ReceivedBody() {
    var resultCode: Int = 0
    var mediaConnectInfo: MediaConnectInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            // Arguments are read in order: three longs, an int client type, an os flag byte, then
            // a socket type byte widened unsigned (0xFF becomes 255, not -1). The client flag
            // string is read only if bytes remain, and is empty otherwise.
            mediaConnectInfo = MediaConnectInfo(
                    buffer.long, buffer.long, buffer.long,
                    ClientType.valueOf(buffer.int), buffer.get(), SocketType.valueOf(buffer.get().toInt() and 0xff),
                    if (buffer.hasRemaining()) ProtocolUtils.readString(buffer) else ""
            )
        }
    }

}
