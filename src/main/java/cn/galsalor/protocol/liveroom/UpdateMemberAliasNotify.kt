/*
 * Decodes an alias change notice into MemberAliasInfo: four longs, then a string read by
 * ProtocolUtils.readString.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 更新成员别名通知
 * */
class UpdateMemberAliasNotify():ReceivedBody() {
    /**
     * Stays unset until decode runs, and reading it before then throws.
     */
    lateinit var aliasInfo: MemberAliasInfo
    override fun decode(buffer: ByteBuffer) {
        aliasInfo = MemberAliasInfo(buffer.long, buffer.long,
                buffer.long, buffer.long, ProtocolUtils.readString(buffer))
    }

}
