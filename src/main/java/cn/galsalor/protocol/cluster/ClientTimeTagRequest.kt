package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 检查是否拥有某个聊天
 *
 * @property clientId Long 主房间消息序列
 * @property flags Short 用户标志
 * @property timeTag Long
 */
class ClientTimeTagRequest(
    private val clientId: Long,
    private val flags: Short,
    private val timeTag: Long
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
        buffer.putLong(timeTag)
        return buffer.array()
    }

    /**
     * 8 clientId + 2 flags + 8 timeTag = 18 bytes, written in that order by encode.
     */
    override fun length(): Int {
        return 8 + 2 + 8
    }
}
