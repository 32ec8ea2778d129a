/*
 * Encodes a class id and a list of command ids for the request that sets which commands are not
 * received.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
设置不接收的命令
发送/接收：发送
 */
class SetNotReceivingCommandSend constructor(
    private val classId: Long,
    private val commands:IntArray
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(classId)
        buffer.put(commands.size.toByte())
        for (i in commands) {
            buffer.putInt(i)
        }
        return buffer.array()
    }

    // long + 数量 byte + 每条命令一个 int
    override fun length(): Int {
        // 8 bytes for the long, 1 for the count and 4 per command, so three commands give 21.
        return commands.size * 4 + 9
    }

}
