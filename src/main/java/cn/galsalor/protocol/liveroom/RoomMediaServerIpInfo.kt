/*
 * Holds one server IP and its ports. port() picks one at random from a generator seeded with the
 * port count, so each instance with the same count yields the same sequence.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import kotlin.random.Random

data class RoomMediaServerIpInfo(
    val serverIP: Int,
    val clientPorts: ShortArray
) {
    private val random = Random(clientPorts.size)

    fun host(): String {
        return ProtocolUtils.int2Ip(serverIP)
    }

    fun port(): Int {
        return clientPorts[random.nextInt(clientPorts.size)].toInt()
    }
}
