/*
 * Decodes the max number setting reply as rspCode, four longs and an int, 40 bytes, reading every
 * field whatever the response code is.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UpdateSettingsMaxNumReceived : ReceivedBody() {

    var rspCode: Int = 0
    var sid = 0L
    var courseId = 0L
    var cid = 0L
    var settingFlag = 0L
    var maxNum = 0

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        sid = buffer.long
        courseId = buffer.long
        cid = buffer.long
        settingFlag = buffer.long
        maxNum = buffer.int
    }
}
