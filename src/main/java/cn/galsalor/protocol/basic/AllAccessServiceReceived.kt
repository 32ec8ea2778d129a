/*
 * Decodes the reply that lists access servers: a result code, the client ISP and location, then a
 * short-counted group of servers. Each server has a short-counted port list and short-counted
 * media servers. Reading is strictly sequential from the buffer's position, so the field order
 * must match the sender's layout exactly.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class AllAccessServiceReceived : ReceivedBody() {
    var resultCode = 0
    var clientISP = 0
    var clientLocation = 0L
    var serviceGroup: List<AccessServerInfo> = emptyList()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        clientISP = buffer.int
        clientLocation = buffer.long

        // Every count in this message is a signed 2-byte short, read just before the items it
        // counts.
        val numOfServerOfGroup = buffer.short.toInt()
        val tempList = ArrayList<AccessServerInfo>(numOfServerOfGroup)
        for (i in 0 until numOfServerOfGroup) {
            val serverIP = buffer.int
            val serverName = ProtocolUtils.readString(buffer)
            val numOfPort = buffer.short.toInt()

            val tempArray = ShortArray(numOfPort)
            for (j in tempArray.indices) {
                tempArray[j] = buffer.short
            }
            val numOfMediaServer = buffer.short.toInt()
            val mediaServers = ArrayList<MediaServerInfo>(numOfMediaServer)
            for (k in 0 until numOfMediaServer) {
                // Each media server is an int IP, a string, then a short count followed by that
                // many shorts. Arguments are evaluated left to right, which keeps this read order.
                mediaServers.add(MediaServerInfo(buffer.int, ProtocolUtils.readString(buffer),
                        ShortArray(buffer.short.toInt()) { buffer.short }))
            }
            tempList.add(AccessServerInfo(serverIP, serverName, tempArray, mediaServers))
        }
        serviceGroup = tempList
    }

}
