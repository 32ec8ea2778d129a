/*
 * Encodes a room monopolize request: a 28-byte header of ids, group, claim mode and item count,
 * then one 6-byte record per item. length() sizes the buffer that encode fills, so both must
 * change together when the layout does.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ApplyRoomMonopolizeSend(
    val courseId: Long,
    val schoolId: Long,
    val classId: Long,
    val groupId: Byte,
    val claimMode: Byte,
    val applyRoomMonopolize: List<ApplyMonopolizeItemSend>
) :
    SendBody()
{

    data class ApplyMonopolizeItemSend(
        val monopolizeID: Short = 0,
        val operation: OperationType,
        val mode: Byte = 0,
        val priority: Byte = 0,
        val reserved: Byte = 0
    )

    override fun encode(): ByteArray
    {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(groupId)
        buffer.put(claimMode)
        buffer.putShort(applyRoomMonopolize.size.toShort())
        applyRoomMonopolize.forEach()
        {
            buffer.putShort(it.monopolizeID)
            buffer.put(it.operation.operation)
            buffer.put(it.mode)
            buffer.put(it.priority)
            buffer.put(it.reserved)
        }
        return buffer.array()
    }

    override fun length(): Int
    {
        // Each item is monopolizeID (2 bytes) plus operation, mode, priority and reserved (1 byte
        // each); three items give 18 bytes and a total of 46.
        val itemSendSize = 6 * (applyRoomMonopolize.size)
        return 8 + 8 + 8 + 1 + 1 + 2 + itemSendSize
    }
}
