/*
 * Writes a group rename request: cluster id, flags, then the new name and a closing zero byte.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils.getStringByteLength
import cn.galsalor.protocol.ProtocolUtils.toByteArray

import java.nio.ByteBuffer

class ClusterRenameBody(
    /**
     * 群聊id
     */
    private val clusterId: Long,
    /**
     * flags
     */
    private val flags: Short,
    /**
     * 新昵称
     */
    private val name: String
) : SendBody() {
    /**
     * Must match the bytes encode writes; a name that measures 4 bytes gives 8 + 2 + 4 + 1 = 15.
     */
    override fun length(): Int {
        return 8 + 2 + getStringByteLength(name) + 1
    }

    override fun encode(): ByteArray {
        val allocate = ByteBuffer.allocate(length())
        allocate.putLong(clusterId)
        allocate.putShort(flags)
        allocate.put(toByteArray(name))
        allocate.put(0)
        return allocate.array()
    }
}
