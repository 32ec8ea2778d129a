/*
 * Decodes a response holding a response code, school, course and class ids, then a count-prefixed
 * list of ClassUserSN entries.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClassEncryptionStringNumberReceivedBody : ReceivedBody() {

    var rspCode = 0
    var sid = 0L
    var courseId = 0L
    var cid = 0L
    lateinit var classUserSN: List<ClassUserSN>


    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        sid = buffer.long
        courseId = buffer.long
        cid = buffer.long
        // This int sets how many ClassUserSN.fromBuffer reads follow.
        val count = buffer.int
        classUserSN = List(count) {
            ClassUserSN.fromBuffer(buffer)
        }
    }

}
