/*
 * Decodes the reply to an alias update: an int result code, then the alias details only when the
 * code equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 更新成员别名
 * */
class UpdateMemberAliasReceived:ReceivedBody() {
    var resultCode: Int =0
    /**
     * Stays null for any failure code, so callers check resultCode or null before use.
     */
    var aliasInfo: MemberAliasInfo? = null
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            aliasInfo = MemberAliasInfo(buffer.long, buffer.long,
                    buffer.long, buffer.long, ProtocolUtils.readString(buffer))
        }
    }

}
