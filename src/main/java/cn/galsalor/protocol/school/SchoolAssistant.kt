/*
 * Holds an assistant's uid and permission value, parsed from a 12-byte record made of an 8-byte
 * uid followed by a 4-byte right field.
 */
package cn.galsalor.protocol.school

import java.nio.ByteBuffer

/**
 * 学校助理实体类
 */
data class SchoolAssistant(

        /**
         * Assistant's uid
         */
        val uid: Long,

        /**
         * permission to operate in the school
         */
        val right: Int

) {

    companion object {

        fun fromBuffer(buffer: ByteBuffer): SchoolAssistant {
            val uid = buffer.long
            val right = buffer.int
            return SchoolAssistant(uid, right)
        }
    }
}
