/*
 * Decodes one cluster snapshot record: id, type and a flags short, then up to four optional groups
 * chosen by flag bits and read in fixed order. Absent scalars hold -1, an absent member list is
 * empty and an absent last message is null, while the decoded flags are kept as clusterFlags.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.protocol.cluster.IMMessage
import java.nio.ByteBuffer

data class ClusterSnapInfo(private val clusterId: Long,
                      private val clusterType: Short,
                      private val clusterFlags: Short,
                      private val clusterInfoTimeTag: Long,
                      private val clusterStatus: Byte,
                      private val userConfigTimeTag: Long,
                      private val readCursorMsgId: Long,
                      private val memberSnaps: List<ClusterMemberSnap>,
                      private val lastMsgId: Long,
                      private val displayableMsgNum: Int,
                      private val atMsgId: Long,
                      private val lastMsg: IMMessage?) {
    companion object Decoder2 {
        fun decode(buffer: ByteBuffer): ClusterSnapInfo {
            val clusterId = buffer.long
            val cluserType = buffer.short
            val flags = buffer.short

            // Bits select groups: 0x01 cluster info (9 bytes), 0x02 user config (16), 0x04 a
            // counted member list, and 0x08 last-message fields (20 bytes) followed by an embedded
            // message.
            val isClusterChanged = (flags.toInt() and 0x01) == 0x01
            val isUserConfigChanged = (flags.toInt() and 0x02) == 0x02
            val isMemberChanged = (flags.toInt() and 0x04) == 0x04
            val isLastMsgChanged = (flags.toInt() and 0x08) == 0x08

            val clusterInfoTimeTag = if (isClusterChanged) buffer.long else -1
            val clusterStatus = if (isClusterChanged) buffer.get() else -1
            val userConfigTimeTag = if (isUserConfigChanged) buffer.long else -1
            val readCursorMsgId = if (isUserConfigChanged) buffer.long else -1

            val memberSnaps = if (isMemberChanged) {
                val num = buffer.int
                // Capacity is only a hint clamped to 0..remaining, so a negative or huge count
                // cannot over-allocate; a negative count also skips the loop, while a count past
                // the data makes a read throw BufferUnderflowException.
                val temps = ArrayList<ClusterMemberSnap>(num.coerceIn(0, buffer.remaining()))
                for (i in 0 until num) {
                    // Each member is 17 bytes, two longs and a type byte, so 3 members take 4 + 51
                    // bytes including the count.
                    val memberId = buffer.long
                    val memberInfoTimeTag = buffer.long
                    val memberType = buffer.get()
                    temps.add(ClusterMemberSnap(memberId, memberInfoTimeTag, memberType))
                }
                temps
                } else {
                emptyList()
                }

            val lastMsgId = if (isLastMsgChanged) buffer.long else -1
            val displayableMsgNum = if (isLastMsgChanged) buffer.int else -1
            val atMsgId = if (isLastMsgChanged) buffer.long else -1
            // IMMessage.parse is handed the same buffer after the three fixed fields of this
            // group.
            val lastMsg = if (isLastMsgChanged) IMMessage.parse(buffer, false) else null

            return ClusterSnapInfo(clusterId, cluserType, flags, clusterInfoTimeTag, clusterStatus, userConfigTimeTag,
                    readCursorMsgId, memberSnaps, lastMsgId, displayableMsgNum, atMsgId, lastMsg)
        }
    }

    override fun toString(): String {
        return "ClusterSnapInfo(clusterId=$clusterId, clusterType=$clusterType, clusterFlags=$clusterFlags, clusterInfoTimeTag=$clusterInfoTimeTag, clusterStatus=$clusterStatus, userConfigTimeTag=$userConfigTimeTag, readCursorMsgId=$readCursorMsgId, memberSnaps=$memberSnaps, lastMsgId=$lastMsgId, displayableMsgNum=$displayableMsgNum, atMsgId=$atMsgId, lastMsg=$lastMsg)"
    }
}
