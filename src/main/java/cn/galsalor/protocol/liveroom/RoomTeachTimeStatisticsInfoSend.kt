/*
 * Encodes a request for a room's teaching-time statistics as three longs in courseId, sid, cid
 * order. ByteBuffer.allocate gives big-endian order, and length() sizes the array to exactly 24
 * bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 请求房间的授课时长统计信息
 *
 * @param courseId 课程ID
 * @param sid sid
 * @param cid cid
 */
class RoomTeachTimeStatisticsInfoSend(
        private val courseId: Long,
        private val sid: Long,
        private val cid: Long
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(sid)
        buffer.putLong(cid)
        return buffer.array()
    }

    override fun length(): Int {
        return 8 + 8 + 8
    }

}
