/*
 * Decodes the school info reply: a four-byte response code, then a SchoolInfo body, which is read
 * only when the code equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SchoolInfoReceivedBody : ReceivedBody() {

    var rspCode: Int = 0
    /**
     * Stays null unless rspCode equals SUCCESS_CODE.
     */
    var schoolInfo: SchoolInfo? = null

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        if (rspCode == SUCCESS_CODE) {
            schoolInfo = SchoolInfo.fromBuffer(buffer)
        }
    }
}
