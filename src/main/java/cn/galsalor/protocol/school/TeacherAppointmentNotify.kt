/*
 * Decodes a teacher appointment notice as five big-endian longs, forty bytes in all, read in this
 * fixed order: sid, courseId, timeTag, new master UID, then old master UID.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class TeacherAppointmentNotify : ReceivedBody() {

    var sid: Long = 0
    var courseId: Long = 0
    var timeTag: Long = 0
    var newMasterUID: Long = 0
    var oldMasterUID: Long = 0

    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseId = buffer.long
        timeTag = buffer.long
        newMasterUID = buffer.long
        oldMasterUID = buffer.long
    }
}
