/*
 * Decodes the class attribute update reply: a four-byte result code, then four longs and one byte
 * in the same order UpdateClassAttributeSend writes them.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UpdateClassAttributeReceived : ReceivedBody() {

    var resultCode: Int = 0

    var sid: Long = 0
    //微课表ID
    var courseId: Long = 0
    var cid: Long = 0
    var attribute: Long = 0
    var operation: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // When isSuccess rejects the code, nothing more is read and the other fields keep their
        // zero defaults.
        if (isSuccess(resultCode)) {
            sid = buffer.long
            courseId = buffer.long
            cid = buffer.long
            attribute = buffer.long
            operation = buffer.get()
        }
    }
}
