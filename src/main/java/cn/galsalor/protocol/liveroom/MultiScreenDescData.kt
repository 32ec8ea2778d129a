/*
 * Decodes a screen source description: identifiers, a length-prefixed screen info section, the
 * block total, then a counted list of block descriptors each carrying its packet offsets. Reading
 * is strictly sequential on the buffer position, so the order here must match the sender's.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class MultiScreenDescData(
        val cid: Long, // 课程id
        val groupId: Byte, // 组id
        val screenId: Int, // 屏幕源id
        val screenVersion: Int, // 屏幕源版本
        val screenInfo: ScreenInfo, // 屏幕源信息
        val totalBlockNumber: Short, // 屏幕源包含的数据块个数
        val blocks: List<MultiScreenBlockData> // 数据块描述信息列表
) {
    internal companion object {
        fun fromBuffer(buffer: ByteBuffer): MultiScreenDescData {
            val cid = buffer.long
            val groupId = buffer.get()
            val screenId = buffer.int
            val screenVersion = buffer.int
            val infoLength = buffer.int
            // Checks the length before allocating, so a negative or oversized value fails as
            // BufferUnderflowException instead of creating the array.
            if (infoLength < 0 || infoLength > buffer.remaining()) throw BufferUnderflowException()
            val infoBytes = ByteArray(infoLength)
            if (infoLength > 0) buffer.get(infoBytes)
            // An infoLength of 0 passes an empty array.
            val screenInfo = ScreenInfo.fromBuffer(infoBytes)
            val totalBlockNumber = buffer.short
            // Count of descriptors that follow; kept apart from totalBlockNumber, which is stored
            // as read.
            val blockCount = buffer.short
            // A negative count makes this capacity throw IllegalArgumentException before any block
            // is read.
            val blocks = ArrayList<MultiScreenBlockData>(blockCount.toInt())
            (1..blockCount).forEach { _ ->
                val blockOffset = buffer.short
                val blockVersion = buffer.int
                val totalPacketNumber = buffer.get()
                // Read unsigned so 0 to 255 offsets fit; a byte of 0xC8 gives 200, not -56.
                val packetOffsetCount = buffer.get().toUByte().toInt()
                val packetOffsets = ByteArray(packetOffsetCount)
                (0 until packetOffsetCount).forEach { innerIndex ->
                    packetOffsets[innerIndex] = buffer.get()
                }
                val blockData = MultiScreenBlockData(blockOffset, blockVersion, totalPacketNumber, packetOffsets)
                blocks.add(blockData)
            }
            return MultiScreenDescData(cid, groupId, screenId, screenVersion, screenInfo, totalBlockNumber, blocks)
        }
    }
}
