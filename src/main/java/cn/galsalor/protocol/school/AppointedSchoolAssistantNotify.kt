/*
 * Decodes a notice carrying sid and an int right, and right stays -1 until decode runs.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AppointedSchoolAssistantNotify : ReceivedBody() {
    var sid: Long = 0
    var right : Int = -1
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        right = buffer.int
    }
}
