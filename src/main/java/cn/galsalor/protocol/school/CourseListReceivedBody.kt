/*
 * Decodes one page of a course's class list. It reads a response code, then course ids, a total
 * count, a continuation flag and a counted list of class records.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 课程班级列表信息查询，接收部分
 * */
class CourseListReceivedBody : ReceivedBody() {

    var rspCode: Int = 0
    var sid: Long = 0
    var courseId: Long = 0
    lateinit var classInfoList: List<ClassInfo>
    var totalClassNum: Int = 0
    var isContinue: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.int
        // If the body ends after the code, decoding stops here. classInfoList is then never set,
        // and reading that lateinit property throws.
        if (!buffer.hasRemaining()) return
        sid = buffer.long
        courseId = buffer.long
        totalClassNum = buffer.int
        isContinue = buffer.get()
        // The count is read once, before the loop, and each iteration parses one record in turn. A
        // count of zero yields an empty list.
        classInfoList = (0 until buffer.int).map { ClassInfo.fromBuffer(buffer) }
    }

}
