/*
 * Encodes a member equipment update as a fixed-size big-endian body: four longs, the operation
 * byte, then the equipments long.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class UpdateMemberEquipmentsSend(private val equipment: MemberEquipment) : SendBody() {

    override fun encode(): ByteArray {
        return ByteBuffer.allocate(length()).run {
            putLong(equipment.courseId)
            putLong(equipment.sid)
            putLong(equipment.cid)
            putLong(equipment.targetUid)
            put(equipment.operation.operation)
            putLong(equipment.equipments)
            array()
        }
    }

    override fun length(): Int {
        // The size is 5 longs × 8 bytes + 1 operation byte = 41. A field added to encode must be
        // counted here too, or the buffer overflows.
        return 41
    }
}
