/*
 * Sends only the client flag as the body, with length() reporting that flag's encoded byte length.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

class MaintenanceInfoSend( val clientFlag: String) : SendBody() {
    override fun encode(): ByteArray {
        return ProtocolUtils.toByteArray(clientFlag)
    }

    override fun length(): Int {
        return ProtocolUtils.getStringByteLength(clientFlag)
    }

}
