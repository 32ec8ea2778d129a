/*
 * Serializes an outgoing cluster message into a buffer sized by length(). The fields go in a fixed
 * order: ids and types, the option string, the length-prefixed message data, the send time, and
 * the length-prefixed appendix.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 消息发送请求
 *
 */
class ClusterMessageSendRequest(
    private val clusterId: Long,
    private val clusterType: Short,
    private val targetUid: Long,
    private val msgType: Short,
    private val targetMsgOption: String,
    private val targetMsgData: ByteArray,
    private val msgTime: Long,
    private val appendix: ByteArray
) : SendBody() {


    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.putLong(targetUid)
        buffer.putShort(msgType)
        buffer.put(ProtocolUtils.toByteArray(targetMsgOption))
        // One zero byte follows the option bytes; it is the 1 counted in length().
        buffer.put(0)
        buffer.putInt(targetMsgData.size)
        buffer.put(targetMsgData)
        buffer.putLong(msgTime)
        buffer.putInt(appendix.size)
        buffer.put(appendix)
        return buffer.array()
    }

    override fun length(): Int {
        // For example, a 10-byte option, 20 data bytes and an empty appendix give
        // 8+2+8+2+1+4+10+20+8+4+0 = 67. The allocated capacity is fixed, so this sum must equal
        // what encode writes.
        return 8 + 2 + 8 + 2 + 1 + 4 + ProtocolUtils.getStringByteLength(targetMsgOption) + targetMsgData.size + 8 + 4 + appendix.size
    }

}
