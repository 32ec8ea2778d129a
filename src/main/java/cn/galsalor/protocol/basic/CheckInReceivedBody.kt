/*
 * Decodes the check-in reply: decode reads the result code, a 16-byte session key, upgrade info,
 * the client IP as an int, a tip string and the commit interval, in that order, and wraps all but
 * the code in CheckInReceivedData whatever the code is.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class CheckInReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    lateinit var data: CheckInReceivedData

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        //会话密钥
        val sessionKey = ByteArray(16)
        buffer.get(sessionKey)
        //升级信息
        val upgradeInfo = UpgradeInfo.fromBuffer(buffer)
        //客户地址
        val clientInternetIP = buffer.int
        //客户端提示信息
        val clientPilotTips = ProtocolUtils.readString(buffer)
        //网络状态间隔
        val networkCommitInterval = buffer.int
        data = CheckInReceivedData(
            sessionKey,
            upgradeInfo,
            clientInternetIP,
            clientPilotTips,
            networkCommitInterval
        )
    }

}
