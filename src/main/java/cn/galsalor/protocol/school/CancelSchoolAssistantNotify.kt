/*
 * Decodes a received notification whose body is one eight-byte school id.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class CancelSchoolAssistantNotify : ReceivedBody() {

    var sid = 0L

    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
    }

}
