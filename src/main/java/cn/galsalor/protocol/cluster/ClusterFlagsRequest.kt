/*
 * Serializes a cluster flags request as a fixed 15-byte big-endian record: cluster UID (8),
 * subType (2), msgFlags (1) and extra (4), in that order.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

//uint64_t	clusterUid	//群UID
//uint16_t	subType;
//uint8_t		msgFlags
//uint32_t	extra
class ClusterFlagsRequest(
        private val clusterUid: Long,
        private val subType:Short,
        private val msgFlags:Byte,
        private val extra: Int
):SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterUid)
        buffer.putShort(subType)
        buffer.put(msgFlags)
        buffer.putInt(extra)


        return buffer.array()
    }

    /**
     * Must equal 8+2+1+4 so that encode fills the buffer it allocates exactly.
     */
    override fun length(): Int = 15
}
