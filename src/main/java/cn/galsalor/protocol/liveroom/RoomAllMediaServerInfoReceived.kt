/*
 * Decodes a result code and, only when it equals SUCCESS_CODE, the client ISP, the client location
 * and a short-counted list of media server entries. On any other code those fields keep their
 * defaults.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class RoomAllMediaServerInfoReceived : ReceivedBody() {

    var resultCode = 0

    var clientISP: Int = 0
    var clientLocation: Long = 0
    var serverInfos = listOf<RoomMediaInfo>()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            clientISP = buffer.int
            clientLocation = buffer.long
            val serverInfoCount = buffer.short.toInt()
            // Filled locally and assigned at the end, so a failed entry decode leaves the earlier
            // list in place.
            val serverInfos = mutableListOf<RoomMediaInfo>()
            for (i in 0 until serverInfoCount) {
                serverInfos.add(RoomMediaInfo.fromBuffer(buffer))
            }
            this.serverInfos = serverInfos
        }
    }

}
