/*
 * Parses four big-endian shorts from a byte array into block and screen dimensions.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class ScreenInfo(
    val blockWidth: Short,
    val blockHeight: Short,
    val screenWidth: Short,
    val screenHeight: Short
) {
    companion object {
        fun fromBuffer(bytes: ByteArray): ScreenInfo {
            // An empty array yields all zeros, while a non-empty one needs at least 8 bytes or the
            // reads underflow.
            return if (bytes.isNotEmpty()) {
                val buffer = ByteBuffer.wrap(bytes)
                ScreenInfo(
                    buffer.short,
                    buffer.short,
                    buffer.short,
                    buffer.short
                )
            } else {
                ScreenInfo(0, 0, 0, 0)
            }
        }
    }
}
