/*
 * Decodes an incoming body into a course id, a school id, a class id and a list of
 * GlobalMoleFootpath entries. The ids are read in that order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class GlobalMoleFootpathReceived : ReceivedBody() {

    // 教务id
    var schoolId:Long = 0
    // 课程Id
    var courseId:Long = 0
    // 班级id
    var classId:Long = 0

    // 地鼠轨迹数据
    lateinit var foots:List<GlobalMoleFootpath>

    override fun decode(buffer: ByteBuffer) {

        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long

        val flagLists = buffer.int

        // The capacity is capped at the remaining bytes. A negative count yields an empty list.
        foots = ArrayList<GlobalMoleFootpath>(flagLists.coerceIn(0, buffer.remaining())).also {

            for (i in 0 until flagLists) {
                it.add(GlobalMoleFootpath.fromBuffer(buffer))
            }
        }
    }
}
