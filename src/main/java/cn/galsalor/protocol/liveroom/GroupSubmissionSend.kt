/*
 * Encodes a group submission as three long ids and an operation byte, big-endian as ByteBuffer
 * uses by default.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class GroupSubmissionSend(
        val courseId:Long,
        val schoolId:Long,
        val classId:Long,
        val operation:Byte,
) :SendBody(){

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(operation)

        return buffer.array()
    }

    override fun length(): Int {
        // 25 is three longs (24) plus one byte, and encode fills exactly this buffer.
        return 25
    }
}
