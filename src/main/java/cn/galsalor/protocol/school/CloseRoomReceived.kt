/*
 * Decodes the server's notice that a live broadcast has ended. The result code is read first, and
 * the room and course fields follow only when that code signals success.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 接收部分
 * 结束直播通知
 * */
class CloseRoomReceived : ReceivedBody() {
    var resultCode = 0
    var sid: Long = 0
    var courseId: Long = 0
    var cid : Long = 0
    var prelectResult: Byte = 0 //直播结果
    var reason: String =""

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other result code nothing more is read, so sid, courseId, cid, prelectResult and
        // reason keep the values they had before.
        if (resultCode == SUCCESS_CODE) {
            sid = buffer.long
            courseId = buffer.long
            cid = buffer.long
            prelectResult = buffer.get()
            reason = cn.galsalor.protocol.ProtocolUtils.readString(buffer)
        }
    }

}
