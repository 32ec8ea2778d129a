/*
 * Encodes a course-info request: sid, a zero byte, a one-byte id count, then each course id as a
 * long.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class BatchCourseInfoSendBody(
    private val sid: Long,
    private val courseIds : MutableList<Long>
) : SendBody() {
    override fun encode(): ByteArray {
        val dataBuff = ByteBuffer.allocate(length())
        dataBuff.putLong(sid)
        dataBuff.put(0)
        dataBuff.put(courseIds.size.toByte())
        courseIds.forEach{
            dataBuff.putLong(it)
        }
        return dataBuff.array()
    }

    /**
     * 10 = 8 for sid + 1 zero byte + 1 count byte, so two ids give 26 bytes.
     */
    override fun length(): Int = 10 + (8 * courseIds.size)
}
