/*
 * Builds an outgoing body from three ids, a feedback byte and a list of GlobalMolePalette entries,
 * all kept private. encode fills a buffer sized by length: the course, school and class ids, then
 * the feedback byte, the entry count and each palette's encode output in list order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 编辑或修改地鼠数据
 */
data class GlobalMolePaletteSend(
        // 教务
        private val schoolId:Long,
        // 课程
        private val courseId:Long,
        // 班级
        private val classId:Long,
        private val feedback : Byte,
        // 调色板数据
        private val palttes:List<GlobalMolePalette>
) : SendBody() {

    override fun encode(): ByteArray {

        val buffer = ByteBuffer.allocate(length())

        // The course id goes first, ahead of the school id, which is the order
        // GlobalMolePaletteReceived reads.
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)

        buffer.put(feedback)

        buffer.putInt(palttes.size)

        palttes.forEach { buffer.put(it.encode()) }

        return buffer.array()
    }

    override fun length():Int{
        // The 29 is three 8-byte ids, the feedback byte and the 4-byte count. For example, two
        // palettes of 33 bytes each give 95.
        return palttes.fold(0, { count, points -> count + points.length()}) + 29
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GlobalMolePaletteSend

        if (schoolId != other.schoolId) return false
        if (courseId != other.courseId) return false
        if (classId != other.classId) return false
        if (feedback != other.feedback) return false
        if (palttes != other.palttes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schoolId.hashCode()
        result = 31 * result + courseId.hashCode()
        result = 31 * result + classId.hashCode()
        result = 31 * result + feedback
        result = 31 * result + palttes.hashCode()
        return result
    }
}
