/*
 * Decodes a class info change notice: sid and courseId as longs, then a ClassInfo read by its own
 * decoder from the rest of the buffer.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifyClassInfoNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    lateinit var classInfo: ClassInfo
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        classInfo = ClassInfo.fromBuffer(buffer)
    }
}
