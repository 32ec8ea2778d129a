/*
 * Reads one cluster entry whose length varies with its flag bits. A fixed id, type and flags
 * prefix is followed by up to three optional sections, always in the order cluster info, user
 * config, last message. A missing section reads no bytes, and its properties are null.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.protocol.cluster.IMMessage
import java.nio.ByteBuffer

/**
 * A property is non-null exactly when the flag bit for its section was set.
 */
data class ClusterSnapV2Info(
    val clusterId: Long,
    val clusterType: Short,
    val clusterFlags: Short,
    val clusterInfoTimeTag: Long?,
    val clusterStatus: Byte?,
    val userConfigTimeTag: Long?,
    val readCursorMsgId: Long?,
    val lastMsgId: Long?,
    val displayableMsgNum: Int?,
    val atMsgFlag: Long?,
    val lastMsg: IMMessage?
) {

    companion object {
        fun decode(buffer: ByteBuffer): ClusterSnapV2Info {
            val clusterId = buffer.getLong()
            val clusterType = buffer.getShort()
            val clusterFlags = buffer.getShort()

            // Only the low three bits choose sections; any other bits in clusterFlags are kept but
            // ignored. For example, flags 0x5 reads a long and a byte, skips user config, then
            // reads long, int and long before the message.
            val hasClusterInfo = (clusterFlags.toInt() and 0x1) == 0x1
            val hasUserConfig = (clusterFlags.toInt() and 0x2) == 0x2
            val hasLastMessage = (clusterFlags.toInt() and 0x4) == 0x4

            // The info section is 9 bytes: the time tag, then the status byte.
            val clusterInfoTimeTag = if (hasClusterInfo) buffer.getLong() else null
            val clusterStatus = if (hasClusterInfo) buffer.get() else null

            // The user config section is 16 bytes, and it must be read before the last-message
            // section.
            val userConfigTimeTag = if (hasUserConfig) buffer.getLong() else null
            val readCursorMsgId = if (hasUserConfig) buffer.getLong() else null

            // The last-message section is 20 fixed bytes plus the message itself.
            val lastMsgId = if (hasLastMessage) buffer.getLong() else null
            val displayableMsgNum = if (hasLastMessage) buffer.getInt() else null
            val atMsgFlag = if (hasLastMessage) buffer.getLong() else null
            // The message is the last item in the entry, so the next entry starts wherever
            // IMMessage.parse stops reading.
            val lastMsg = if (hasLastMessage) IMMessage.parse(buffer, false) else null

            return ClusterSnapV2Info(
                clusterId, clusterType, clusterFlags, clusterInfoTimeTag, clusterStatus,
                userConfigTimeTag, readCursorMsgId, lastMsgId, displayableMsgNum, atMsgFlag,
                lastMsg
            )
        }
    }

}
