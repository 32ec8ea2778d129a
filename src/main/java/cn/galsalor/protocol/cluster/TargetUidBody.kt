/*
 * Encodes one target uid as 8 big-endian bytes, and length() must stay equal to the single putLong
 * that encode() performs.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 通用协议：传输一个uid
 */
internal class TargetUidBody(
        //目标uid
        private val targetUid: Long
) : SendBody() {
    override fun length() = 8
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(targetUid)
        return buffer.array()
    }
}
