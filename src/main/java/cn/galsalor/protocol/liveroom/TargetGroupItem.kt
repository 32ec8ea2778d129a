/*
 * Writes and parses one group: a group id byte, an unsigned short member count, and that many long
 * member ids in order.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

/**
 *@Description 组信息
 **/
class TargetGroupItem(
        val groupId: Byte,
        val memberIds: LongArray
) {
    fun encode() = ByteBuffer.allocate(length()).apply {
        put(groupId)
        putShort(memberIds.size.toShort())
        memberIds.forEach(::putLong)
    }.array()

    /**
     * The size is 3 header bytes plus 8 per id, so three members give 27.
     */
    fun length() = memberIds.size * 8 + 3

    companion object {
        fun fromBuffer(buffer: ByteBuffer): TargetGroupItem {
            // The count is read as unsigned (0..65535), and the ids are read in sequence into a
            // LongArray.
            return TargetGroupItem(buffer.get(), buffer.short.toUShort().toInt()
                    .let { MutableList(it) { buffer.long }.toLongArray() })
        }
    }
}
