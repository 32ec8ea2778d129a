package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * C2S 协议的发送消息请求
 *
 * @property clientId Long 接收到的Client UUID
 * @property flags Short 接收到的清洗后的Flags，16位无符号整型
 * @property version Short 版本
 * @property option String 未解析的原始数据，用于转发
 * @property pushContent String 推送内容
 * @property data ByteArray 数据内容
 * @property serverId Long 服务器ID
 * @property appendix ByteArray 附加内容
 */
class ClusterMessageRequest(
    private val clientId: Long,
    private val flags: Short,
    private val timestamp: Long,
    private val version: Short,
    private val option: String,
    private val pushContent: String,
    private val data: ByteArray,
    private val serverId: Long,
    private val appendix: ByteArray = ProtocolUtils.emptyByteArray
) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        // 主房间消息serial64位
        // C2S.clusterId64
        buffer.putLong(clientId)
        // 标志位
        // C2S.flag16
        buffer.putShort(flags)
        // C2S.clientTime
        buffer.putLong(timestamp)
        // C2S.clientVersion16
        buffer.putShort(version)
        // C2S.option
        buffer.put(ProtocolUtils.toByteArray(option))
        // The option is NUL-terminated. This byte is the +1 after it in length().
        buffer.put(0.toByte())
        // C2S.contentLength32
        buffer.putInt(data.size)
        // C2S.content
        buffer.put(data)
        // C2S.pushContent
        buffer.put(ProtocolUtils.toByteArray(pushContent))
        // The push content is NUL-terminated the same way. The data and appendix are
        // length-prefixed instead.
        buffer.put(0.toByte())
        // C2S.serverId64
        buffer.putLong(serverId)
        // C2S.appendixLength32
        buffer.putInt(appendix.size)
        // C2S.appendix
        buffer.put(appendix)
        return buffer.array()
    }

    /**
     * Must equal the bytes encode writes, or put overflows the buffer. With a 2-byte option, empty
     * pushContent, 3-byte data and empty appendix: 8+2+8+2+2+1+4+3+0+1+8+4+0 = 43.
     */
    override fun length(): Int = 8 + 2 + 8 + 2 + ProtocolUtils.getStringByteLength(option) + 1 + 4 + data.size + ProtocolUtils.getStringByteLength(pushContent) + 1 + 8 + 4 + appendix.size
}
