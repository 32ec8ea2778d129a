/*
 * Builds the big-endian reply to a contact request: requester uid, one status byte, reply text and
 * a zero terminator, in a buffer sized by length().
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 回复好友请求: 请求方 uid + 状态(1 同意, 2 拒绝) + 回复消息;
 * 对应请求记录(ClusterRequestRecord)中的 status 与 rspMsg
 */
class AddContactAckRequest(private val sourceUid: Long, private val status: Byte, private val rspMsg: String) : SendBody() {

    /**
     * A 5-byte reply text gives 8 + 1 + 5 + 1 = 15 bytes.
     */
    override fun length(): Int = 8 + 1 + ProtocolUtils.getStringByteLength(rspMsg) + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sourceUid)
        buffer.put(status)
        buffer.put(ProtocolUtils.toByteArray(rspMsg))
        buffer.put(0)
        return buffer.array()
    }
}
