/*
 * Decodes the reply to a room verification request: a result code, then, only on success, a block
 * of course and timing fields.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
房间验证回包
功能描述：进入课堂时的验证结果，成功时附带课堂验证信息
 */
class RoomVerifyReceived : ReceivedBody() {

    /**
     * 处理结果
     */
    var resultCode = 0

    var roomVerifyInfo: RoomVerifyInfo? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // Any other code reads nothing further and leaves roomVerifyInfo as it was, which is null
        // on a fresh instance.
        if (resultCode == SUCCESS_CODE) {
            roomVerifyInfo = RoomVerifyInfo(
                courseId = buffer.long,
                sid = buffer.long,
                cid = buffer.long,
                identity = buffer.get(),
                startTime = buffer.int,
                enterAheadTime = buffer.int,
                isKickedOut = buffer.get(),
                allowEnterTime = buffer.int
            )
        }
    }
}
