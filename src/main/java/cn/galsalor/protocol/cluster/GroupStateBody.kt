/*
 * Decodes a result code and, on SUCCESS_CODE, a long version, a short type, an int-counted list of
 * forbidden uids, then an int-counted run of int/long pairs that is read and discarded. Any other
 * code leaves every field at its default.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 群成员查询
 */
internal class GroupStateBody : ReceivedBody() {

    //结果
    var resultCode: Int = 0
        private set
    //版本
    var version: Long = 0
        private set
    //信息标签定义
    var type: Short = 0
        private set
    //被禁言用户列表
    var forbiddenUids = longArrayOf()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            version = buffer.long
            type = buffer.short
            val uidSize = buffer.int
            // A negative count, or one needing more than the remaining bytes at 8 per uid, is
            // rejected before allocating; with 20 bytes left, at most 2 uids pass.
            if (uidSize < 0 || uidSize > buffer.remaining() / 8) {
                throw BufferUnderflowException()
            }
            forbiddenUids = LongArray(uidSize)
            repeat(uidSize) {
                forbiddenUids[it] = buffer.long
            }
            //键值对个数，读出后跳过
            val interests = buffer.int
            // Each pair takes 12 bytes and is read only to move the position past it.
            repeat(interests) {
                buffer.int //interest
                buffer.long
            }
        }
    }
}
