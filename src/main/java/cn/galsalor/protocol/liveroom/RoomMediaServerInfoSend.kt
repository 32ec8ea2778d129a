/*
 * Encodes a media server request into a big-endian buffer whose size length() works out in
 * advance, so encode fills it exactly.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class RoomMediaServerInfoSend(
    private val courseId: Long,
    private val sid: Long,
    private val cid: Long,
    private val clientIP: Int,
    private val failedServers: IntArray
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(sid)
        buffer.putLong(cid)
        buffer.putInt(clientIP)
        buffer.putShort(failedServers.size.toShort())
        for (failedServer in failedServers) {
            buffer.putInt(failedServer)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // Three longs, the client IP, a short count and one int for each failed server: two failed
        // servers give 30 + 8 = 38 bytes.
        return 8 + 8 + 8 + 4 + 2 + failedServers.size * 4
    }
}
