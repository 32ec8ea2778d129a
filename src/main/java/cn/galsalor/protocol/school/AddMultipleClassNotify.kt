/*
 * Decodes the same fields as AddClassNotify, except that an int-prefixed list of ClassInfo records
 * comes before the relation.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AddMultipleClassNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    lateinit var classInfoList: List<ClassInfo>
    lateinit var classRelation: ClassUserRelation
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        val classInfoNum = buffer.int
        // Capacity is capped by the remaining bytes, so a huge count cannot preallocate much, and
        // a negative count makes the loop run zero times.
        val list = ArrayList<ClassInfo>(classInfoNum.coerceIn(0, buffer.remaining()))
        for (i in 0 until classInfoNum) {
            list.add(ClassInfo.fromBuffer(buffer))
        }
        classInfoList = list
        classRelation = ClassUserRelation(buffer.long, buffer.get(), buffer.get())
    }
}
