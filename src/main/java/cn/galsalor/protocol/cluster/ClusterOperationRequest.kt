/*
 * Encodes a group operation request into a buffer sized by length(), so any byte written but not
 * counted there makes a put overflow.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 群操作请求
 */
class ClusterOperationRequest(private val msgId: Long, private val flag: Short,
                              private val fromUid: Long, private val operation:    Byte,
                              private val option: String, private val targetMsgId: Long, private val appendix: ByteArray): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msgId)
        buffer.putShort(flag)
        buffer.putLong(fromUid)
        buffer.put(operation)
        buffer.putLong(0)
        buffer.put(ProtocolUtils.toByteArray(option))
        buffer.put(0)
        buffer.putLong(targetMsgId)
        buffer.putInt(appendix.size)
        buffer.put(appendix)
        return buffer.array()
    }

    override fun length(): Int {
        // The fixed 40 bytes are 8+2+8+1+8 before the string, one terminator byte, 8 for
        // targetMsgId and 4 for the appendix size, so a 5-byte option and a 3-byte appendix give
        // 48.
        return 40 + ProtocolUtils.getStringByteLength(option) + appendix.size
    }
}
