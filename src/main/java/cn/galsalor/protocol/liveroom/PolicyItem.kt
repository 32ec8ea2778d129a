/*
 * Models a routing policy entry: a source identity, a broadcast flag, target user ids and target
 * groups. It converts the entry to and from a fixed-order binary layout. encode sizes its buffer
 * with length() and writes the fields in the same order fromBuffer reads them, so the three
 * methods must change together.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

class PolicyItem(
        val packetFamily: Byte,
        val sourceFlag: Byte,
        val sourceGroupId: Byte,
        val sourceUId: Long,
        val broadcast: Byte, //0 不是广播包，1是广播包
        val targetUIds: LongArray,
        val targetGroup: List<TargetGroupItem>
) {

    fun encode(): ByteArray {
        // Each group's encode must yield exactly its length() bytes. More would overflow the
        // buffer, and fewer would leave zero bytes at the end of the returned array.
        val buffer = ByteBuffer.allocate(length())
        buffer.put(packetFamily)
        buffer.put(sourceFlag)
        buffer.put(sourceGroupId)
        buffer.putLong(sourceUId)
        buffer.put(broadcast)
        // Counts are written as 16 bits and read back unsigned, so up to 65535 entries round-trip.
        buffer.putShort(targetUIds.size.toShort())
        targetUIds.forEach { buffer.putLong(it) }
        buffer.putShort(targetGroup.size.toShort())
        targetGroup.forEach { buffer.put(it.encode()) }
        return buffer.array()
    }

    fun length(): Int {
        // 16 covers the fixed fields: three bytes, the 8-byte source id, the broadcast byte and
        // two 2-byte counts. For example, two target ids and no groups give 16 + 16 = 32.
        return 16 + targetUIds.size * 8 + targetGroup.sumBy { it.length() }
    }


    companion object {

        fun fromBuffer(buffer: ByteBuffer): PolicyItem {
            val packetFamily = buffer.get()
            val sourceFlag = buffer.get()
            val sourceGroupId = buffer.get()
            val sourceUId = buffer.long
            val broadcast = buffer.get()
            // The mask turns the signed short into a count from 0 to 65535.
            val targetUIdsCount = (buffer.short.toInt() and 0xFFFF)
            val targetUIds = mutableListOf<Long>()
            for (i in 0 until targetUIdsCount) {
                targetUIds.add(buffer.long)
            }
            val targetGroupCount = (buffer.short.toInt() and 0xFFFF)
            val targetGroup = mutableListOf<TargetGroupItem>()
            for (i in 0 until targetGroupCount) {
                targetGroup.add(TargetGroupItem.fromBuffer(buffer))
            }
            return PolicyItem(
                    packetFamily,
                    sourceFlag,
                    sourceGroupId,
                    sourceUId,
                    broadcast,
                    targetUIds.toLongArray(),
                    targetGroup
            )
        }

    }

}
