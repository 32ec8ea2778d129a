/*
 * Decodes the upgrade-check reply: an int result code, followed by upgrade details only when it
 * equals SUCCESS_CODE. Otherwise upgradeInfo stays null.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AppUpgradeReceived : ReceivedBody() {
    var resultCode = 0
    var upgradeInfo: UpgradeInfo? = null


    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            upgradeInfo = UpgradeInfo.fromBuffer(buffer)
        }
    }

}
