/*
 * Encodes the request that binds a device's push token to a user. encode fills a buffer sized by
 * length() with the uid, the DeviceTokenInfo fields and the push option, ending the token and the
 * description each with a zero byte.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class BindDeviceTokenSend(
    private val uid: Long,
    private val deviceTokenInfo: DeviceTokenInfo,
    private val pushOption: Byte
) : SendBody() {

    override fun encode(): ByteArray {
        ByteBuffer.allocate(length()).run {
            /* localUid */
            putLong(uid)

            /* pushPlatformType */
            putShort(deviceTokenInfo.pushPlatformType)

            /* token */
            put(ProtocolUtils.toByteArray(deviceTokenInfo.token))

            /* \0 */
            put(0x00)

            /* authType */
            put(deviceTokenInfo.authType)

            /* tokenSettings */
            putInt(deviceTokenInfo.tokenSettings)

            /* appScenario */
            put(deviceTokenInfo.appScenario)

            /* language */
            putShort(deviceTokenInfo.language)

            /* description */
            put(ProtocolUtils.toByteArray(deviceTokenInfo.description))

            /* \0 */
            put(0x00)

            /* push screen content setting */
            put(pushOption)

            return array()
        }
    }

    /**
     * The 9 added bytes are the 8-byte uid and the 1-byte pushOption; getByteSize must count every
     * other byte put, or put throws BufferOverflowException.
     */
    override fun length(): Int = deviceTokenInfo.getByteSize() + 9
}
