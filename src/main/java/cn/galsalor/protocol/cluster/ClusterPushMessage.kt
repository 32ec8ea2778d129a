package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 服务器主动推送的集群消息
 * @property clientId Long 接收到的Client UUID
 * @property flags Short 接收到的清洗后的Flags，16位无符号整型
 * @property data ChatMessage 接收到的数据
 * @property serverTime Long 服务器时间
 * @property timestamp Int 接收到消息的时间
 */
class ClusterPushMessage : ReceivedBody() {
    var clientId: Long = 0
        private set
    var flags: Short = 0
        private set
    /**
     * Reading this before decode throws UninitializedPropertyAccessException.
     */
    lateinit var data: ChatMessage
    var serverTime: Long = 0
        private set
    var timestamp: Int = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        clientId = buffer.long
        flags = buffer.short
        // The factory must consume exactly the message bytes, because serverTime and timestamp are
        // read straight after it.
        data = ChatMessage.parse(buffer, hasOption = true)
        serverTime = buffer.long
        timestamp = buffer.int
    }
}
