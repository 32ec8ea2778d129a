/*
 * Decodes one named media server entry and its list of addresses from a ByteBuffer. Fields are
 * read in a fixed order, so the buffer's position ends just past the entry.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class RoomMediaInfo(
    val serverName: String,
    val serverIpInfos: List<RoomMediaServerIpInfo>
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomMediaInfo {
            val serverName = ProtocolUtils.readString(buffer)
            val ipInfoCount = buffer.short
            val ipInfos: MutableList<RoomMediaServerIpInfo> = ArrayList(ipInfoCount.toInt())
            for (i in 0 until ipInfoCount) {
                // Each address is a 4-byte IP, then a short port count, then that many 2-byte
                // ports; a count of 2 uses 4 + 2 + 4 = 10 bytes.
                val serverIP = buffer.int
                val portCount = buffer.short
                val ports = ShortArray(portCount.toInt())
                for (i1 in 0 until portCount) {
                    ports[i1] = buffer.short
                }
                val roomMediaServerIpInfo = RoomMediaServerIpInfo(serverIP, ports)
                ipInfos.add(roomMediaServerIpInfo)
            }
            return RoomMediaInfo(serverName, ipInfos)
        }
    }
}
