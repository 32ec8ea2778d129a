/*
 * Decodes a course record and its per-class relations from a binary buffer, reading fields in a
 * fixed order where a flag byte decides whether two optional blocks are present. Because every
 * read advances the shared buffer position, the nested CourseInfo and ClassRelationInfo decoders
 * must consume exactly their own bytes.
 */
package cn.galsalor.protocol.school

import org.json.JSONException
import java.nio.ByteBuffer

data class CourseRelationInfo(val sid: Long,
                              val courseId: Long,
                              val courseFlags: Byte,
                              val courseInfo: CourseInfo?,
                              val courseRelation: CourseUserRelation?,
                              val totalClassNum: Int,
                              val hasContinue: Byte,
                              val classRelationInfos: List<ClassRelationInfo>) {
    companion object {
        @Throws(JSONException::class)
        fun fromBuffer(buffer: ByteBuffer): CourseRelationInfo {
            val sid = buffer.long
            val courseId = buffer.long
            val courseFlags = buffer.get()
            // Bit 0x02 marks the user relation block and bit 0x01 the CourseInfo block; a flag of
            // 0x03 reads both, while 0x02 reads only the relation.
            val hasRelations = (courseFlags.toInt() and 0x02) == 0x02
            val courseInfo = if ((courseFlags.toInt() and 0x01) == 0x01) CourseInfo.fromBuffer(buffer) else null
            val courseRelation = if (hasRelations)
                // Kotlin evaluates arguments left to right, so the block is read as one long
                // followed by three bytes.
                CourseUserRelation(buffer.long, buffer.get(), buffer.get(), buffer.get())
            else
                null
            val totalClassNum = buffer.int
            val hasContinue = buffer.get()

            val classRelationInfosSize = buffer.int
            // Capacity is clamped to the remaining byte count, so a negative or huge count from
            // the wire gives a bounded allocation; the loop still uses the raw count, and zero or
            // negative reads nothing.
            val classRelationInfos = ArrayList<ClassRelationInfo>(classRelationInfosSize.coerceIn(0, buffer.remaining()))
            for (i in 0 until classRelationInfosSize) {
                classRelationInfos += ClassRelationInfo.fromBuffer(buffer)
            }
            return CourseRelationInfo(sid, courseId, courseFlags, courseInfo, courseRelation, totalClassNum, hasContinue, classRelationInfos)
        }
    }
}
