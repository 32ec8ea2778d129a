/*
 * Decodes a notice that a class was added: sid and courseId, one ClassInfo, then a relation built
 * from a long and two bytes.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AddClassNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    lateinit var classInfo: ClassInfo
    lateinit var classRelation: ClassUserRelation
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        classInfo = ClassInfo.fromBuffer(buffer)
        // These are read left to right, after ClassInfo.fromBuffer has advanced the shared buffer.
        classRelation = ClassUserRelation(buffer.long, buffer.get(), buffer.get())
    }
}
