/*
 * Decodes a user's identity for a class: one identity byte, then a string read through
 * ProtocolUtils, in that order.
 */
package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 课关联身份
 * */
data class ClassUserSN(
    val identity: Byte,
    val sn: String
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): ClassUserSN {
            with(buffer) {
                val identity = get()
                val sn = ProtocolUtils.readString(this)
                return ClassUserSN(
                    identity,
                    sn
                )
            }
        }
    }
}
