/*
 * Builds an outgoing body from three ids, a feedback byte and a list of GlobalMoleFootpath
 * entries. encode fills one buffer sized by length: the course, school and class ids, then the
 * feedback byte, the entry count and each entry's encode output in list order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 编辑或修改地鼠数据
 */
data class GlobalMoleFootpathSend(
        // 教务
        val schoolId:Long,
        // 课程
        val courseId:Long,
        // 班级
        val classId:Long,
        val feedback : Byte,
        // 地鼠轨迹数据
        val foots:List<GlobalMoleFootpath>
) : SendBody() {

    override fun encode(): ByteArray {

        val buffer = ByteBuffer.allocate(length())

        // The course id is written before the school id, which differs from the constructor order.
        // This matches the order GlobalMoleFootpathReceived reads.
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)

        buffer.put(feedback)

        buffer.putInt(foots.size)

        foots.forEach { buffer.put(it.encode()) }

        return buffer.array()
    }

    override fun length():Int{
        // The 29 is three 8-byte ids, the feedback byte and the 4-byte count. For example, one
        // 19-byte footpath gives 48.
        return foots.fold(0, { count, footer -> count + footer.length()}) + 29
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GlobalMoleFootpathSend

        if (schoolId != other.schoolId) return false
        if (courseId != other.courseId) return false
        if (classId != other.classId) return false
        if (feedback != other.feedback) return false
        if (foots != other.foots) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schoolId.hashCode()
        result = 31 * result + courseId.hashCode()
        result = 31 * result + classId.hashCode()
        result = 31 * result + feedback
        result = 31 * result + foots.hashCode()
        return result
    }
}
