/*
 * Encodes a delete-friend-request body: a flag byte, a short uid count, then that many big-endian
 * longs.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 删除好友请求: 标志(第 0 位: 1 为我发出的请求, 0 为请求我的) + uid 个数(short) + uid 列表,
 * 与回包(UidListResultBody)的布局相同
 */
class DelFriendRequestBody(private val flag: Byte, private val uids: LongArray) : SendBody() {

    /**
     * Two uids give 1 + 2 + 16 = 19 bytes.
     */
    override fun length(): Int = 1 + 2 + 8 * uids.size

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.put(flag)
        buffer.putShort(uids.size.toShort())
        uids.forEach { buffer.putLong(it) }
        return buffer.array()
    }
}
