/*
 * Decodes a classroom time change notice: four longs for course, sid, cid and time tag, then four
 * ints for start time, teaching length, current time and close delay, 48 bytes in that order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClassRoomTimeChangeNotify : ReceivedBody()
{

    var courseId: Long = 0
    var sid: Long = 0
    var cid: Long = 0
    var timeTag: Long = 0
    var startTime: Int = 0
    var teachingTimeLength: Int = 0
    var currentTime: Int = 0
    var closeClassDelay: Int = 0

    override fun decode(buffer: ByteBuffer)
    {
        courseId = buffer.getLong()
        sid = buffer.getLong()
        cid = buffer.getLong()
        timeTag = buffer.getLong()
        startTime = buffer.getInt()
        teachingTimeLength = buffer.getInt()
        currentTime = buffer.getInt()
        closeClassDelay = buffer.getInt()
    }
}
