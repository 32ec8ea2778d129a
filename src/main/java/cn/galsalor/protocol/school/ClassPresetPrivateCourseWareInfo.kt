/*
 * Decodes one user's preset private courseware entry from a buffer: a long uid followed by a
 * string read through ProtocolUtils.
 */
package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

data class ClassPresetPrivateCourseWareInfo(
    val uid: Long,
    val presetPrivateCourseWare: String
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): ClassPresetPrivateCourseWareInfo {
            return with(buffer) {
                // Named arguments are evaluated in source order, so uid is read before the string.
                ClassPresetPrivateCourseWareInfo(
                    uid = getLong(),
                    presetPrivateCourseWare = ProtocolUtils.readString(this)
                )
            }
        }
    }
}
