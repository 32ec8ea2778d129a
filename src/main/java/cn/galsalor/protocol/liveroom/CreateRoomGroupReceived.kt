/*
 * Decodes a group-creation message from a ByteBuffer and overwrites every constructor field; the
 * byte layout matches what CreateRoomGroupSend writes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

data class CreateRoomGroupReceived (
    var schoolId: Long,         // 学校ID
    var courseId: Long,         // 课程ID
    var classId: Long,          // 家教ID
    var operation: Byte,        // 操作，0表示创建小组，1表示覆盖式创建
    var groupItems: List<RoomGroupItem>     // 分组详细信息
                                    ): ReceivedBody(){

    override fun decode(buffer: ByteBuffer){
        // courseId comes before schoolId on the wire, which is the reverse of the constructor
        // order.
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
        // Masking makes the count unsigned, so a count byte of 0xFF gives 255 items.
        val newGroupItem = buffer.get().toInt().and(0xFF)
        groupItems = (0 until newGroupItem).map { RoomGroupItem.fromBuffer(buffer) }
    }
}
