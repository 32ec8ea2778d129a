/*
 * Decodes a group pass-through message: three long ids, an int send time, an int payload length,
 * then that many payload bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 分组透传消息
 */
class GroupTransparentCustomMessageReceived:ReceivedBody() {
    var courseId:Long = 0
    var schoolId:Long = 0
    var classId:Long = 0
    var sendTime:Int = 0
    lateinit var data:ByteArray
    var size:Int = 0
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        sendTime = buffer.int
        size = buffer.int
        // A negative or too-large length is rejected before allocating; with 10 bytes left, a size
        // of 12 throws.
        if (size < 0 || size > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        data = ByteArray(size)
        buffer.get(data)
    }
}
