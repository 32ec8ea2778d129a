package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 回执消息
 *
 * @property clientId Long 主房间消息序列
 * @property flags Short 用户标志
 */
class ClusterAckRequest(
    private val clientId: Long,
    private val flags: Short
) : SendBody() {
    override fun encode(): ByteArray {
        // Big-endian by default, so the 10 bytes are clientId then flags.
        val buffer = ByteBuffer.allocate(length())
        // 主房间消息serial64位
        // C2S.clusterId64
        buffer.putLong(clientId)
        // 标志位
        // C2S.flag16
        buffer.putShort(flags)
        return buffer.array()
    }

    /**
     * Must match the puts in encode, because array() returns the whole backing array.
     */
    override fun length(): Int {
        return 8 + 2
    }
}
