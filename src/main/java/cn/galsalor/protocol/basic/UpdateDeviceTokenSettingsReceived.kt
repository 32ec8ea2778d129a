/*
 * Decodes the reply to a token-settings update by reading fields strictly in wire order: result
 * code, uid, successful entries with their settings value, then failed entries with type and token
 * only.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

@Suppress("ProtocolPackage")
internal class UpdateDeviceTokenSettingsReceived : ReceivedBody() {
    var resultCode: Int = 0
    var uid: Long = 0
    var successTokenSettings: List<PushPlatformTokenSettingsInfo> = emptyList()
    var failedTokenSettings: List<PushPlatformTokenInfo> = emptyList()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        // The count is read as unsigned, so byte 0xFF counts 255 entries rather than -1.
        val successCount = buffer.get().toInt() and 0xFF
        successTokenSettings = (0 until successCount).map {
            // Arguments are evaluated left to right, which reads short, string, then int; the
            // operation is set to 2 rather than read.
            PushPlatformTokenSettingsInfo(PushPlatformTokenInfo(buffer.short, ProtocolUtils.readString(buffer)), 2, buffer.int)
        }
        val failCount = buffer.get().toInt() and 0xFF
        failedTokenSettings = (0 until failCount).map {
            // leading int of each failed entry is skipped
            buffer.int
            PushPlatformTokenInfo(buffer.short, ProtocolUtils.readString(buffer))
        }
    }
}
