/*
 * Decodes the student auto-setting reply as rspCode, four longs and one autoSet byte, 37 bytes,
 * reading all fields regardless of the response code.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UpdateStudentAutoSettingsReceived : ReceivedBody() {

    var rspCode: Int = 0
    var sid = 0L
    var courseId = 0L
    var cid = 0L
    var settingFlag = 0L
    var autoSet: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        sid = buffer.long
        courseId = buffer.long
        cid = buffer.long
        settingFlag = buffer.long
        autoSet = buffer.get()
    }
}
