/*
 * Reads a combined course and school snapshot, whatever the result code. It steps over a 24-byte
 * header, then a counted run of CourseSnapInfo entries, then a counted run of SchoolSnapInfo
 * entries, leaving the buffer just past them. The lists are held only in local values.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class CourseAndSchoolSnapResponse : ReceivedBody() {

    override fun decode(buffer: ByteBuffer) {
        //resultCode
        buffer.int
        //infoTimestamp
        buffer.long
        //userTimestamp
        buffer.long
        //type
        buffer.short
        //act
        buffer.short

        // The school count sits after the last course entry, so every course entry must be read
        // first.
        val courseNum = buffer.getInt()

        val courseSnapInfos = ArrayList<CourseSnapInfo>(courseNum.coerceIn(0, buffer.remaining())).apply {
            repeat(courseNum) {
                add(CourseSnapInfo.decode(buffer))
            }
        }

        val schoolNum = buffer.getInt()

        val schoolSnapInfos = ArrayList<SchoolSnapInfo>(schoolNum.coerceIn(0, buffer.remaining())).apply {
            repeat(schoolNum) {
                add(SchoolSnapInfo.decode(buffer))
            }
        }

    }
}
