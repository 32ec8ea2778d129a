/*
 * Decodes a 25-byte group submission body, three long ids and then an operation byte, overwriting
 * the values given to the constructor.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class GroupSubmissionReceived(
        var courseId:Long,
        var schoolId:Long,
        var classId:Long,
        var operation:Byte):ReceivedBody( ) {
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
    }
}
