/*
 * Encodes a contact request as the target uid followed by the zero-terminated verification text,
 * big-endian by ByteBuffer default.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 添加联系人(好友请求): 对方 uid + 验证消息;
 * 对方收到的请求记录(ClusterRequestRecord)带这条消息
 */
class AddContactRequest(private val targetUid: Long, private val reqMsg: String) : SendBody() {

    /**
     * Must match encode byte for byte, since the buffer is allocated at exactly this size.
     */
    override fun length(): Int = 8 + ProtocolUtils.getStringByteLength(reqMsg) + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(targetUid)
        buffer.put(ProtocolUtils.toByteArray(reqMsg))
        buffer.put(0)
        return buffer.array()
    }
}
