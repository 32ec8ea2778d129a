/*
 * Decodes an equipment update notice into MemberEquipment from five longs. The operation is always
 * COVER because decode reads no operation byte.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 更新成员设备编号通知
 * */
class UpdateMemberEquipmentsNotify:ReceivedBody() {
    lateinit var equipment: MemberEquipment
    override fun decode(buffer: ByteBuffer) {
        equipment = MemberEquipment(
                buffer.long, buffer.long, buffer.long,
                buffer.long, OperationType.COVER, buffer.long
        )
    }

}
