/*
 * Decodes a group-deletion message: three longs with courseId first, an operation byte, then an
 * unsigned count byte followed by that many one-byte group ids.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class DelRoomGroupReceive(
    var schoolId: Long,         // 学校ID
    var courseId: Long,         // 课程ID
    var classId: Long,          // 家教ID
    var operation: Byte,        // 操作
    var groupIds: List<Byte>    // 删除分组ID列表
                                ): ReceivedBody(){

    override fun decode(buffer: ByteBuffer){
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
        val groupCount = buffer.get().toInt().and(0xFF)
        // Each id is read as a raw signed byte, so ids above 127 come out negative.
        groupIds = (0 until groupCount).map { buffer.get() }
    }
}
