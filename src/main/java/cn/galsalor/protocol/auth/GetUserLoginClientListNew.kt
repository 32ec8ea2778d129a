/*
 * Decodes a result code and a counted list of client records that, unlike the older list, carry a
 * description string after the OS flag.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class GetUserLoginClientListNew : ReceivedBody() {
    var resultCode: Int = 0
    var clientList: List<ClientInfoNew> = listOf()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        clientList = List(buffer.int) {
            // Named arguments are evaluated in the order written here, so this listing is the wire
            // layout; moving a line changes what bytes each field gets.
            ClientInfoNew(
                    clientType = buffer.int,
                    clientVer = ProtocolUtils.readString(buffer),
                    clientFlag = ProtocolUtils.readString(buffer),
                    clientOSFlag = buffer.get(),
                    clientDesc = ProtocolUtils.readString(buffer),
                    clientIp = buffer.int,
                    loginTime = buffer.int,
                    classroomStatus = buffer.get(),
                    classId = buffer.long,
                    courseId = buffer.long,
                    schoolId = buffer.long
            )
        }
    }
}
