package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class DelRoomGroupSend(
    val schoolId: Long,         // 学校ID
    val courseId: Long,         // 课程ID
    val classId: Long,          // 家教ID
    val operation: Byte,        // 操作
    val groupIds: List<Byte>    // 删除分组ID列表
                                ): SendBody(){

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(operation)
        // One count byte, then the ids.
        buffer.put(groupIds.size.toByte())
        groupIds.forEach { buffer.put(it) }
        return buffer.array()
    }

    override fun length(): Int {
        // 26 fixed bytes (three longs, operation, count) plus one per id; three ids give 29.
        return 8 + 8 + 8 + 1 + 1 + groupIds.size
    }
}
