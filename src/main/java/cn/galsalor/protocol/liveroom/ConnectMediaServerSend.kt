/*
 * Encodes a MediaConnectInfo for the connect request: the cid, courseId and sid longs, the client
 * type int, the os flag byte, the socket type byte, then the client flag bytes closed by a zero
 * byte.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ConnectMediaServerSend(private val media: MediaConnectInfo) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(media.cid)
        buffer.putLong(media.courseId)
        buffer.putLong(media.sid)
        buffer.putInt(media.clientType.value)
        buffer.put(media.clientOsFlag)
        buffer.put(media.socketType.value.toByte())
        buffer.put(ProtocolUtils.toByteArray(media.clientFlag))
        buffer.put(0.toByte())
        return buffer.array()
    }

    override fun length(): Int {
        // For example, a 5-byte client flag gives 24 + 4 + 1 + 1 + 5 + 1 = 36.
        return 3 * 8 + 4 + 1 + 1 + ProtocolUtils.getStringByteLength(media.clientFlag) + 1
    }

}
