/*
 * Decodes a response holding a response code and school and course ids, followed by one ClassInfo
 * read from the buffer.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClassInfoReceivedBody : ReceivedBody() {

    var rspCode = 0

    var sid = 0L
    var courseId = 0L

    lateinit var classInfo: ClassInfo

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        sid = buffer.long
        courseId = buffer.long
        classInfo = ClassInfo.fromBuffer(buffer)
    }

}
