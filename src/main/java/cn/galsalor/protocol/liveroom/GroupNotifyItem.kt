/*
 * Reads one group-notify entry from a buffer: a long user id, five single-byte fields, six skipped
 * bytes, a long flags value and two ints. It then builds the item from the values it read.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

class GroupNotifyItem(
        var userId:Long,
        var onLine:Byte,
        var identity:Byte,
        var groupId:Byte,
        var role:Byte,
        var invisible:Byte,
        var flags:Long,
        var stageTime:Int,
        var allowEnterTime:Int,
) {
    companion object{
        /**
         * Each call consumes exactly 35 bytes (8 + 5 + 6 + 8 + 4 + 4), leaving the buffer at the
         * start of the next entry.
         */
        fun fromBuffer(buffer: ByteBuffer):GroupNotifyItem{
            val userId = buffer.long
            val onLine = buffer.get()
            val identity = buffer.get()
            val groupId = buffer.get()
            val role = buffer.get()
            val invisible = buffer.get()
            // 跳过 6 个未使用的字节
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            buffer.get()
            val flags = buffer.long
            val stageTime = buffer.int
            val allowEnterTime = buffer.int

            return GroupNotifyItem(userId, onLine,identity, groupId, role, invisible, flags, stageTime, allowEnterTime)
        }
    }
}
