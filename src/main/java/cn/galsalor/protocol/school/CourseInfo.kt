/*
 * Holds one course's details as read from a query reply. The reply bodies build it through
 * fromBuffer, which reads a fixed-size header and then a mix of strings and numbers. Reads happen
 * in the exact order the wire layout needs, so a change to the parameters needs a matching change
 * to the read sequence.
 */
package cn.galsalor.protocol.school

import java.nio.ByteBuffer

/**
 * 查询课程信息，接收
 * */
data class CourseInfo(val sid: Long,
                      val courseID: Long,
                      val timeTag: Long,
                      val masterUID: Long,
                      val status: Byte,
                      val type: Short,
                      val attribute: Int,
                      val expiryTime: Int,
                      val publicStudentLimit: Int,
                      val courseName: String,
                      val autoAppointTeacherUID: Long,
                      val autoAppointTeacherName: String,
                      val coursePhotoURL: String,
                      val courseBrief: String,
                      val courseKeywords: String,
                      val courseCourseWare: String,
                      val courseCreateTime: Int) {
    companion object {
        /**
         * Advances the buffer past one whole course record, so the caller's buffer position ends
         * right after courseCreateTime.
         */
        fun fromBuffer(buffer: ByteBuffer): CourseInfo {
            // Kotlin evaluates arguments in call-site order, named ones included, so each read
            // follows the one before it. The header is 4 longs, a byte, a short and 3 ints: 32 + 1
            // + 2 + 12 = 47 bytes before courseName. The photo URL is also passed through
            // parseAvatarCompatible.
            return CourseInfo(buffer.long,
                    buffer.long,
                    buffer.long,
                    buffer.long,
                    buffer.get(),
                    buffer.short,
                    buffer.int,
                    buffer.int,
                    buffer.int,
                    cn.galsalor.protocol.ProtocolUtils.readString(buffer),
                    buffer.long,
                    cn.galsalor.protocol.ProtocolUtils.readString(buffer),
                    coursePhotoURL = cn.galsalor.protocol.ProtocolUtils.parseAvatarCompatible(cn.galsalor.protocol.ProtocolUtils.readString(buffer)),
                    courseBrief = cn.galsalor.protocol.ProtocolUtils.readString(buffer),
                    courseKeywords = cn.galsalor.protocol.ProtocolUtils.readString(buffer),
                    courseCourseWare = cn.galsalor.protocol.ProtocolUtils.readString(buffer),
                    courseCreateTime = buffer.int
            )
        }
    }
}
