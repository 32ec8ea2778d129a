/*
 * Builds the class attribute update request by writing sid, courseId, cid and attribute as
 * big-endian longs and then operation as one byte.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UpdateClassAttributeSend(val sid : Long,
                               val courseId : Long,
                               val cid: Long,
                               val attribute : Long,
                               val operation : Byte) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sid)
        buffer.putLong(courseId)
        buffer.putLong(cid)
        buffer.putLong(attribute)
        buffer.put(operation)
        return buffer.array()
    }

    /**
     * Must equal the bytes encode puts, 4 × 8 + 1 = 33, because encode allocates exactly this
     * size; a smaller value makes encode throw BufferOverflowException.
     */
    override fun length(): Int {
        //sid:long, courseId:long, cid:long, attribute:long, operation:byte
        return 8 + 8 + 8 + 8 + 1
    }
}
