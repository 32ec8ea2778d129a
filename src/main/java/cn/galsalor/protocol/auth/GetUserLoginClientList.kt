/*
 * Decodes a result code, a 32-bit count, then that many client records, each read field by field
 * including login time.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class GetUserLoginClientList : ReceivedBody() {
    var resultCode = 0
    var clientList = listOf<ClientInfo>()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        val count = buffer.int
        // Records are read back to back in wire order; a count of 0 yields an empty list.
        clientList = List(count) {
            ClientInfo(
                    buffer.int,
                    ProtocolUtils.readString(buffer),
                    ProtocolUtils.readString(buffer),
                    buffer.get(),
                    buffer.int,
                    buffer.int,
                    buffer.get(),
                    buffer.long,
                    buffer.long,
                    buffer.long
            )
        }
    }
}
