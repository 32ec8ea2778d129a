/*
 * Decodes a school id and its timestamp, 16 bytes in total.
 */
package cn.galsalor.protocol.snapshot

import java.nio.ByteBuffer

data class SchoolSnapInfo(
    val sid: Long,
    val timestamp: Long
){

    companion object {
        fun decode(buffer: ByteBuffer): SchoolSnapInfo{
            // Kotlin evaluates the arguments left to right, so the first long read is sid.
            return SchoolSnapInfo(buffer.getLong(), buffer.getLong())
        }
    }

}
