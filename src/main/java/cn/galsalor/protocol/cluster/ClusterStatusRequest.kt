/*
 * Encodes a group status request as a fixed 20-byte, big-endian body.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 获取群状态请求
 */
class ClusterStatusRequest(
    private val groupId: Long,
    private val flags: Short,
    private val targetUid: Long,
    private val opCode: Byte,
    private val subCode: Byte,
) : SendBody() {

    override fun encode(): ByteArray {
        val buf = ByteBuffer.allocate(length())
        buf.putLong(groupId)
        buf.putShort(flags)
        buf.putLong(targetUid)
        buf.put(opCode)
        buf.put(subCode)
        return buf.array()
    }

    /**
     * 8 + 2 + 8 + 1 + 1 bytes. It must match the puts in encode, because the buffer is allocated
     * at this size and array() returns the whole thing.
     */
    override fun length(): Int = 20
}
