/*
 * Decodes a member settings query reply; as in the member info replies, the message id, flag and
 * settings follow only a success code.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 群成员设置查询应答
 */
class ClusterUserConfigResponse3: ReceivedBody() {
    var resultCode:Int = 0
        private set

    var msgId:Long = 0
        private set
    var flag:Short = 0
        private set

    var userConfig: ClusterUserConfig? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // Otherwise userConfig stays null, and msgId and flag stay zero.
        if (resultCode == SUCCESS_CODE) {
            msgId = buffer.long
            flag = buffer.short
            userConfig = ClusterUserConfig.fromBuffer(buffer)
        }
    }
}
