/*
 * Decodes an unbind reply: a result code, then a success list and a failure list, each prefixed by
 * an unsigned count byte and made of short-plus-string entries, with an extra int before each
 * failure entry.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class UnBindDeviceTokenReceived: ReceivedBody() {

    var resultCode: Int = 0
    var successTokens: List<PushPlatformTokenInfo> = listOf()
    var failedTokens: List<PushPlatformTokenInfo> = listOf()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // Masking with 0xff reads the count as 0..255, so byte 0xFF gives 255, not -1.
        val successCount = buffer.get().toInt() and 0xff
        successTokens = ArrayList<PushPlatformTokenInfo>(successCount).apply {
            repeat(successCount) {
                // Kotlin evaluates arguments left to right, so the short is read before the
                // string.
                add(PushPlatformTokenInfo(
                    buffer.short,
                    ProtocolUtils.readString(buffer)
                ))
            }
        }

        val failedCount = buffer.get().toInt() and 0xff
        failedTokens = ArrayList<PushPlatformTokenInfo>(failedCount).apply {
            repeat(failedCount) {
                // skip the per-token error code
                buffer.int
                add(PushPlatformTokenInfo(
                    buffer.short,
                    ProtocolUtils.readString(buffer)
                ))
            }
        }
    }
}
