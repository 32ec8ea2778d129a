/*
 * Encodes a request of sid, courseId, classNum and each class id, all as big-endian numbers.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class BatchClassVodInfoSendBody(
    private val sid: Long,
    private val courseId:Long,
    private val classNum : Int,
    private val cid: List<Long>
) : SendBody() {
    override fun encode(): ByteArray {
        val dataBuff = ByteBuffer.allocate(length())
        dataBuff.putLong(sid)
        dataBuff.putLong(courseId)
        dataBuff.putInt(classNum)
        cid.forEach{
            dataBuff.putLong(it)
        }
        return dataBuff.array()
    }

    /**
     * 20 = 8 + 8 + 4 header bytes, so three ids give 44 bytes.
     */
    override fun length(): Int = 20 + (8 * cid.size)
}
