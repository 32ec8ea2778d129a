/*
 * Builds the room verification request body from the three ids courseId, sid and cid.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
房间验证请求
功能描述：进入课堂时发送课程、学校和课堂编号进行验证
 */
class RoomVerifySend constructor(
    private val courseId: Long,
    private val sid: Long,
    private val cid: Long
) : SendBody() {

    override fun encode(): ByteArray {
        // allocate uses big-endian order, and array() returns exactly length() bytes, 24 here.
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(sid)
        buffer.putLong(cid)
        return buffer.array()
    }

    // 3 个 long
    override fun length() = 24

}
