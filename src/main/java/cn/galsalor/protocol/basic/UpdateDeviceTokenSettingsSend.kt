/*
 * Serializes a token-settings update into a buffer sized by length(): the uid, a one-byte entry
 * count, then for each entry the platform type, the terminated token, an operation byte and a
 * settings int.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

@Suppress("ProtocolPackage")
internal class UpdateDeviceTokenSettingsSend(private val uid: Long, private val settings: List<PushPlatformTokenSettingsInfo>) : SendBody() {

    override fun encode(): ByteArray {
        var buffer = ByteBuffer.allocate(length())
        buffer.putLong(uid)
        buffer.put(settings.size.toByte())
        for (info in settings) {
            buffer.putShort(info.pushPlatformTokenInfo.pushPlatformType)
            buffer.put(ProtocolUtils.toByteArray(info.pushPlatformTokenInfo.token))
            buffer.put(0.toByte())
            buffer.put(info.operation)
            buffer.putInt(info.tokenSettings)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // The 8 per entry is 2 type bytes, 1 terminator, 1 operation byte and 4 settings bytes;
        // the 9 is the 8-byte uid plus the count, so one 10-byte token gives 27.
        val tokenLengths = settings.map { ProtocolUtils.getStringByteLength(it.pushPlatformTokenInfo.token) + 8 }
        return tokenLengths.sum() + 9
    }
}
