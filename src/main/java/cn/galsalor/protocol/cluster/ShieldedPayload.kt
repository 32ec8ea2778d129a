/*
 * Parses a shield notice that wraps an original message: sub-message id, sub type, a skipped long
 * and an option string, then, only when init is true, the wrapped message's type code, length and
 * body. The wrapped message is rebuilt as an IMMessage using the outer id and source uid.
 * IMMessage passes in a buffer that holds just this body, so the outer buffer moves by len however
 * much is read here.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 屏蔽通知内容，内含原消息
 */
class ShieldedPayload(
    val msgId:Long,
    val subType:Int,
    val option:String,
    val msg:IMMessage
) : MessageData() {
    companion object {
        fun parse(msgId:Long,souceUid:Long,buffer: ByteBuffer,init:Boolean):ShieldedPayload{
            val subMsgId = buffer.getLong()
            val subType = buffer.getInt()
            buffer.getLong()
            val option = ProtocolUtils.readString(buffer)

            var msgType = MsgType.UNKNOWN
            var msgData = MessageData()
            // If init is false, or the type code is not one of the three below, the wrapped
            // message stays UNKNOWN with an empty MessageData.
            if(init){
                val type = buffer.getInt()
                val len = buffer.getInt()
                when(type){
                    50724905 -> {
                        // Same bounds check as IMMessage.readBytes: a negative or oversized len
                        // throws before anything is allocated.
                        if (len < 0 || len > buffer.remaining()) throw BufferUnderflowException()
                        val data = ByteArray(len)
                        buffer.get(data)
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
                }
            }
            // The wrapped message gets timestamp 0, since no timestamp is read for it here.
            return ShieldedPayload(subMsgId,subType,option,
                IMMessage(msgId,souceUid,msgType,msgData,0))
        }
    }
}
