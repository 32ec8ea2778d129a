/*
 * Decodes a broadcast of room ban state: an int result code, then a DoubleTBannedInfo only when
 * the code equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

// 广播房间禁言状态
class DoubleTBannedReceivedBody: ReceivedBody(){
    var bannedInfo: DoubleTBannedInfo? = null
    var resultCode: Int = 0
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other code, bannedInfo is left unchanged, which is null on a new instance.
        if(resultCode == SUCCESS_CODE){
            bannedInfo = DoubleTBannedInfo.fromBuffer(buffer)
        }
    }
}
