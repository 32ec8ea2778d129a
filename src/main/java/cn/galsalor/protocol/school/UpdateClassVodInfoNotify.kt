/*
 * Decodes a class replay update: sid and courseid longs, a one-byte count, then that many entries,
 * each a class ID long plus a VodInfo, collected into classVodInfos.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class UpdateClassVodInfoNotify : ReceivedBody() {

    //学校ID
    var sid: Long = 0L
    //微课ID
    var courseid: Long = 0L
    //班级回放信息
    lateinit var classVodInfos: List<ClassVodInfo>

    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        courseid = buffer.long
        // The mask reads the count as unsigned, so byte 0xC8 gives 200 instead of -56, and the
        // range is 0 to 255.
        var length = buffer.get().toInt() and 0xff
        val classVods = ArrayList<ClassVodInfo>(length)
        while (length-- > 0) {
            val classId = buffer.long
            val vodInfo : VodInfo = VodInfo.fromBuffer(buffer)
            classVods.add(ClassVodInfo(classId, vodInfo))
        }
        this.classVodInfos = classVods
    }
}
