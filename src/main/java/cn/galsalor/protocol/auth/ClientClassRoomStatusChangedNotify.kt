/*
 * Decodes a classroom status notice: a 16-bit count, that many client records, then a server time,
 * read in that order.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ClientClassRoomStatusChangedNotify : ReceivedBody() {
    var clientList = listOf<ClientInfo>()
    var serverTime = 0

    override fun decode(buffer: ByteBuffer) {
        val count = buffer.short
        clientList = List(count.toInt()) {
            // Login time is absent from this message, so it is set to 0 between the IP and
            // classroom status reads.
            ClientInfo(
                buffer.int,
                ProtocolUtils.readString(buffer),
                ProtocolUtils.readString(buffer),
                buffer.get(),
                buffer.int,
                0,
                buffer.get(),
                buffer.long,
                buffer.long,
                buffer.long
            )
        }
        serverTime = buffer.int
    }
}
