package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
设置不接收的命令（回包）
 */
class SetNotReceivingCommandReceived : ReceivedBody() {

    var resultCode = 0

    var classId = 0L

    var commands:IntArray? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        classId = buffer.long
        // The count is a single unsigned byte, followed by that many 4-byte command ids.
        val commandsSize = buffer.get().toInt() and 0xFF
        val list = ArrayList<Int>(commandsSize.toInt())
        for (i in 0 until commandsSize) {
            list.add(buffer.int)
        }
        commands = list.toIntArray()
    }
}
