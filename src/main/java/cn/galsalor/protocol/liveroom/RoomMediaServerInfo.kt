/*
 * Decodes a media server assignment: three longs, one IP with its port list, and an optional name
 * string. The result pairs a single RoomMediaServerIpInfo with the identifiers it was issued for.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class RoomMediaServerInfo(
    val courseId: Long,
    val sid: Long,
    val cid: Long,
    val serverIpInfo: RoomMediaServerIpInfo,
    val serverName: String
) {

    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomMediaServerInfo {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val serverIP = buffer.int
            val clientPortCount = buffer.short
            val clientPorts = ShortArray(clientPortCount.toInt())
            for (i in 0 until clientPortCount) {
                clientPorts[i] = buffer.short
            }
            val serverIpInfo = RoomMediaServerIpInfo(serverIP, clientPorts)
            // The name is read only if bytes remain after the ports. A body that ends at the port
            // list, for example 36 bytes when there are three ports, gets an empty name.
            val serverName = if (buffer.hasRemaining()) {
                ProtocolUtils.readString(buffer)
            } else {
                ""
            }
            return RoomMediaServerInfo(courseId, sid, cid, serverIpInfo, serverName)
        }
    }
}
