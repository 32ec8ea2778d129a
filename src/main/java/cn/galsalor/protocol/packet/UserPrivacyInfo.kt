/*
 * Holds one user's privacy entry; parse reads an int code, a uid long and a flag long, 20 bytes in
 * all, from the buffer's current position.
 */
package cn.galsalor.protocol.packet

import java.nio.ByteBuffer

data class UserPrivacyInfo(
    val resultCode: Int,
    val userId: Long,
    val privacyFlag: Long
) {
    companion object PARSER {
        fun parse(buffer: ByteBuffer): UserPrivacyInfo {
            val code = buffer.int
            val uid = buffer.long
            val flag = buffer.long
            return UserPrivacyInfo(code, uid, flag)
        }
    }
}
