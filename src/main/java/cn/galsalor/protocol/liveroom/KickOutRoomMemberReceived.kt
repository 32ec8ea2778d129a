/*
 * Decodes a kick-out reply: an int result code, then the room, target and operation details only
 * on success.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class KickOutRoomMemberReceived:ReceivedBody() {
    /* 返回码  */
    var resultCode:Int = 0
    /* 房间信息 */
    var courseId:Long = 0
    var sid:Long = 0
    var cid:Long = 0
    /* 目标用户 */
    var targetUid:Long = 0
    /* 操作 */
    var operation:Byte = 0
    /* 时长 */
    var duration:Int = 0

    override fun decode(buffer: ByteBuffer) {

        resultCode = buffer.int
        // Any other code stops reading here, leaving the detail fields at their prior values,
        // which are 0 on a fresh instance.
        if(resultCode == SUCCESS_CODE){
            courseId = buffer.long
            sid = buffer.long
            cid = buffer.long
            targetUid = buffer.long
            operation = buffer.get()
            duration = buffer.int
        }
    }
}
