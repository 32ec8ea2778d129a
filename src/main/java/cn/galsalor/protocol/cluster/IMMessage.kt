/*
 * Parses one IM message from a buffer: a 24-byte header (message id, source uid, type code, body
 * length), then a body chosen by the type code, then a 4-byte timestamp. Some bodies are first
 * copied by readBytes into their own buffer, so their parser cannot read past len. Others are
 * parsed in place and must consume exactly their body. MessagePullResponse calls parse once per
 * message, so a misread body shifts every later field.
 */
package cn.galsalor.protocol.cluster

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * IM消息数据
 */
data class IMMessage(
    val msgId:Long,
    val sourceUid:Long,
    val msgType: MsgType,
    val msgData: MessageData, //根据实际消息类型映射到对应指令消息
    val timestamp:Int
) {
    companion object {
        /**
         * init is passed on to the chat, text, shielded and envelope parsers; MessagePullResponse
         * uses the default of true.
         */
        fun parse(buffer: ByteBuffer,init:Boolean = true): IMMessage {
            val msgId = buffer.getLong()
            val souceUid = buffer.getLong()
            val type = buffer.getInt()
            val len = buffer.getInt()
            var msgType = MsgType.UNKNOWN
            var msgData = MessageData()
            // msgType and msgData start as UNKNOWN and an empty MessageData. Any branch that does
            // not set them, such as 50724931, leaves these values in place.
            when(type) {
                50724905 -> {
                    //内嵌的聊天消息，类型由其内容决定
                    val data = readBytes(buffer, len)
                    val chatMsg = ChatMessage.parse(ByteBuffer.wrap(data),init)
                    msgType = chatMsg.type
                    msgData = chatMsg.content
                }
                50724904 -> {
                    msgType = MsgType.TEXT
                    msgData = TextMessage.parse(buffer,init)
                }
                50724927 -> {
                    msgType = MsgType.EVENT
                    msgData = ClusterEventData.parse(buffer)
                }
                50724906 -> {
                    msgType = MsgType.SHIELD
                    msgData = ClusterOperationPush.parse(buffer)
                }
                50724907 -> {
                    msgType = MsgType.SHIELDED
                    val data = readBytes(buffer, len)
                    msgData = ShieldedPayload.parse(msgId,souceUid,ByteBuffer.wrap(data),init)
                }
                50724917 -> {
                    msgType = MsgType.SHIELD_SENSITIVE
                    msgData = ClusterOperationPush.parse(buffer)
                }
                50724918 -> {
                    msgType = MsgType.SHIELDED_SENSITIVE
                    val data = readBytes(buffer, len)
                    msgData = ShieldedPayload.parse(msgId,souceUid,ByteBuffer.wrap(data),init)
                }
                50724931 -> {
                    msgType = MsgType.REVOKED
                }
                50724930 -> {
                    msgType = MsgType.REVOKE
                    msgData = RecallMessage.parse(buffer)
                }
                50724932 -> {
                    msgType = MsgType.CHANGE
                    msgData = MessageEnvelope.parse(buffer, init)
                }
                else -> {
                    //不认识的就跳过
                    msgType = MsgType.UNKNOWN
                    readBytes(buffer, len)
                }
            }
            // Read after the body, so it depends on the branch having left the buffer at the end
            // of that body.
            val timestamp = buffer.getInt()
            return IMMessage(msgId,souceUid,msgType,msgData,timestamp)
        }

        private fun readBytes(buffer: ByteBuffer, len: Int): ByteArray {
            // Checks the length before allocating: a len of -1, or of 100 with 40 bytes left,
            // throws BufferUnderflowException instead of allocating or reading too little.
            if (len < 0 || len > buffer.remaining()) throw BufferUnderflowException()
            val data = ByteArray(len)
            buffer.get(data)
            return data
        }
    }
}
