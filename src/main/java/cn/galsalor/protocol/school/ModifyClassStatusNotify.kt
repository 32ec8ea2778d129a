/*
 * Decodes a class status change notice from four longs and one status byte, 33 bytes in total.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifyClassStatusNotify : ReceivedBody() {
    var courseId: Long = 0
    var sid: Long = 0
    var cid: Long = 0
    var timeTag: Long = 0
    var status: Byte = 0
    override fun decode(buffer: ByteBuffer) {
        // Here courseId comes before sid, unlike the other notices, so the reads must follow this
        // layout.
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        status = buffer.get()
    }
}
