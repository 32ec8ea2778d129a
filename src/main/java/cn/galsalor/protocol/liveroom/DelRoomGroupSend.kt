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
        // Ids are written directly after operation, with no count byte in front.
        groupIds.forEach { buffer.put(it) }
        return buffer.array()
    }

    override fun length(): Int {
        // 25 fixed bytes plus one per id; three ids give 28.
        return 8 + 8 + 8 + 1 + groupIds.size
    }
}
