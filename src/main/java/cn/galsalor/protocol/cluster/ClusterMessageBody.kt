/*
 * Serializes an outgoing cluster message into a big-endian byte array: cluster id, type, reply id,
 * zero-terminated message, a short-counted member list, zero-terminated push text, seq and a
 * length-prefixed appendix. length() sizes the buffer that encode() allocates, so the two must
 * agree field for field or a put overflows.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 发送群消息或者群聊会话消息 数据为ChatMessage结构的json
 */
internal class ClusterMessageBody(
        //群id
        private val clusterId: Long,
        //消息类型
        private val msgType: Short,
        //回复消息的id
        private val replyMsgId: Long,
        //发送的消息数据
        private val message: String,
        //消息接收方id
        private val targetMembers: LongArray,
        //推送的消息数据
        private val pushContent: String,
        //客户端的标识字段
        private val seq: Long,
        /**用于客户端的扩展字段*/
        private val appendix: ByteArray = ProtocolUtils.emptyByteArray
) : SendBody() {

    /**
     * Example: message and pushContent of 0 bytes each, two members and no appendix give
     * 8+2+8+1+2+16+1+8+0+4 = 50 bytes; each +1 is a zero terminator and the final 4 is the
     * appendix length prefix.
     */
    override fun length(): Int = 8 +
            2 +
            8 +                 //replyMsgId
            (ProtocolUtils.getStringByteLength(message) + 1) +             //message, 0
            2 +                 //targetMemberCount
            targetMembers.size * 8 + //targetMembers
            (ProtocolUtils.getStringByteLength(pushContent) + 1) +   //push
            8 +
            appendix.size + 4
    //seqId 长整型
    //appendix 扩展字段 可以没有
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(msgType)
        buffer.putLong(replyMsgId)
        buffer.put(ProtocolUtils.toByteArray(message))
        //字符串的0
        buffer.put(0x00)
        // The count goes out as 16 bits, and toShort keeps only the low 16 bits of size, while
        // every long is still written.
        buffer.putShort(targetMembers.size.toShort())
        targetMembers.forEach {
            buffer.putLong(it)
        }
        buffer.put(ProtocolUtils.toByteArray(pushContent))
        buffer.put(0x00)
        buffer.putLong(seq)
        // The appendix is prefixed with its byte count as an int, so an empty appendix still costs
        // 4 bytes.
        buffer.putInt(appendix.size)
        buffer.put(appendix)
        // array() is the whole backing array, exactly length() bytes because allocate sized it.
        return buffer.array()
    }

}
