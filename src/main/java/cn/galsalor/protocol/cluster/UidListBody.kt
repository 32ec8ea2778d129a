/*
 * Encodes an owner id, a type and an int-counted list of uids.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 通用协议 传输uid列表
 */
internal class UidListBody(
        //群id，或者uid
        private val ownerUid: Long,
        //群类型
        private val type: Short,
        //uid列表
        private val uids: LongArray
) : SendBody() {
    /**
     * 8+2+4 covers the header and each uid adds 8, so three uids give 38 bytes.
     */
    override fun length() = 8 + 2 + 4 + uids.size * 8

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(ownerUid)
        buffer.putShort(type)
        buffer.putInt(uids.size)
        uids.forEach {
            buffer.putLong(it)
        }
        return buffer.array()
    }
}
