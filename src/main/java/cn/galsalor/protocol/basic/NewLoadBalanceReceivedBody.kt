/*
 * Decodes a load-balance reply from a ByteBuffer into public fields, which keep their defaults
 * until decode runs. host() then turns the stored int IP into dotted text.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer
import java.util.ArrayList

class NewLoadBalanceReceivedBody : ReceivedBody() {
    var resultCode = 0
    var serverIP = 0
    var clientPorts: List<Short> = emptyList()
    var serverName: String = ""

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        serverIP = buffer.int
        // A 16-bit port count comes next, and that many shorts must follow in the buffer.
        val count = buffer.short
        val ports: MutableList<Short> =
            ArrayList(count.toInt())
        for (i in 0 until count) {
            ports.add(buffer.short)
        }
        clientPorts = ports
        // The server name is optional. It is read only when bytes remain, and otherwise stays an
        // empty string.
        if (buffer.hasRemaining()) {
            serverName = ProtocolUtils.readString(buffer)
        }
    }

    fun host(): String {
        return ProtocolUtils.int2Ip(serverIP)
    }
}
