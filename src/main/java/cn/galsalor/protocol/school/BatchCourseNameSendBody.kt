/*
 * Encodes a course-name request in the same layout as BatchCourseInfoSendBody: sid, a zero byte, a
 * one-byte count, then the ids as longs.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class BatchCourseNameSendBody(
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
     * Three ids give 8 + 1 + 1 + 24 = 34 bytes.
     */
    override fun length(): Int = 10 + (8 * courseIds.size)
}
