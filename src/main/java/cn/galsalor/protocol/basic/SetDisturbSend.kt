/*
 * Encodes a disturb-item update as three 8-byte big-endian longs: the uid, mutedCategories, and a
 * constant zero.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 设置禁扰项的请求端
 * @param uid uid
 * @param mutedCategories 禁扰项
 */
class SetDisturbSend(
    private val uid: Long,
    private val mutedCategories: Long,
): SendBody() {

    /**
     * Three longs make 24 bytes; keep this in step with the puts in encode.
     */
    override fun length(): Int = 8 + 8 + 8

    override fun encode(): ByteArray {
        val buff = ByteBuffer.allocate(length())
        buff.putLong(uid)
        buff.putLong(mutedCategories)
        buff.putLong(0)
        return buff.array()
    }
}
