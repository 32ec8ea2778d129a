/*
 * Decodes the server's reply to an equipment update. It reads a four-byte result code and, only on
 * success, a member equipment record built from four longs, an operation byte and a final long.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateMemberEquipmentsReceived : ReceivedBody() {

    var resultCode = 0
    var equipment: MemberEquipment ?= null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other code, equipment stays null and no more bytes are read.
        if(resultCode == SUCCESS_CODE) {
            equipment = MemberEquipment(
                    buffer.long,
                    buffer.long,
                    buffer.long,
                    buffer.long,
                    OperationType.valueOf(buffer.get()),
                    buffer.long
            )
        }
    }
}
