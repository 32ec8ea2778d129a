package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 课程购买或者退订通知，接收部分
 * */
class CourseBuyOrSignOutNotify : ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    lateinit var relation: CourseUserRelation
    var operation: Byte = 0xff.toByte()

    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        // The operation byte comes before the relation fields on the wire, so it must be read
        // before the relation's timeTag.
        operation = buffer.get()
        relation = CourseUserRelation(
                timeTag = buffer.long,
                autoPlayIdentity = buffer.get(),
                released = buffer.get(),
                isMaster = buffer.get())
    }
}
