/*
 * Decodes a member-info reply: a result code and then, only on SUCCESS_CODE, a timestamp, a
 * version and one ClusterMemberInfo, read in that order from the buffer.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MemberInfoResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    /**
     * 时间戳
     */
    var timestamp: Long = 0
        private set

    /**
     * 版本号
     */
    var version: Short = 0
        private set

    /**
     * 成员信息
     */
    var memberInfo: ClusterMemberInfo? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        this.resultCode = buffer.int
        // On any other code the buffer is not read further, so memberInfo stays null and callers
        // must check it for null.
        if (this.resultCode == SUCCESS_CODE) {
            this.timestamp = buffer.long
            this.version = buffer.short
            this.memberInfo = ClusterMemberInfo.fromBuffer(buffer)
        }
    }

}
