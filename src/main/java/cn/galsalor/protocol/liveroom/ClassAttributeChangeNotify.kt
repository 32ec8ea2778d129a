/*
 * Decodes a class attribute change notice made of five consecutive longs, 40 bytes in all: course,
 * school and class ids, a time tag and classAttr.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClassAttributeChangeNotify : ReceivedBody()
{

    var courseId: Long = 0
    var schoolId: Long = 0
    var classId: Long = 0
    var timeTag: Long = 0
    var classAttr: Long = 0
    override fun decode(buffer: ByteBuffer)
    {
        courseId = buffer.getLong()
        schoolId = buffer.getLong()
        classId = buffer.getLong()
        timeTag = buffer.getLong()
        classAttr = buffer.getLong()
    }
}
