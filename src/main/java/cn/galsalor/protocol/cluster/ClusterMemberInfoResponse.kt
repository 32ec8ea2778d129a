/*
 * Reads the same layout as the member info query reply: a result code, then on success the message
 * id, flag and member record.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 查回群成员资料的ack
 */
class ClusterMemberInfoResponse: ReceivedBody() {
    var resultCode:Int = 0
        private set
    var msgId:Long = 0L
        private set
    var flag:Short = 0
        private set

    var memberInfo: ClusterMemberInfo? = null
        private set


    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // A failure code stops decoding after four bytes, so memberInfo stays null.
        if (resultCode == SUCCESS_CODE) {
            msgId= buffer.long
            flag = buffer.short
            memberInfo = ClusterMemberInfo.fromBuffer(buffer)
        }
    }
}
