/*
 * Serializes a group-creation request into a big-endian array whose size is fixed up front by
 * length(): three longs, the operation byte, a one-byte item count, then each item's own encoding.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

data class CreateRoomGroupSend (
    val schoolId: Long,         // 学校ID
    val courseId: Long,         // 课程ID
    val classId: Long,          // 家教ID
    val operation: Byte,        // 操作，0表示创建小组，1表示覆盖式创建
    val groupItems: List<RoomGroupItem>     // 分组详细信息
                                    ): SendBody(){

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(operation)
        buffer.put(groupItems.size.toByte())
        groupItems.forEach { buffer.put(it.encode()) }
        return buffer.array()
    }

    /**
     * 26 fixed bytes plus each item's length(). Each item's length() has to equal the size of its
     * encode() output, so that the allocated array fills exactly.
     */
    override fun length(): Int {
        return 8 + 8 + 8 + 1 + 1 + groupItems.fold(0){ acc, it -> acc + it.length()}
    }
}
