/*
 * Decodes a public courseware update: four longs (course, sid, cid, time tag), then one string
 * read by ProtocolUtils.readString into info.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class UpdatePublicCourseWareNotify : ReceivedBody() {
    var courseId = 0L

    var sid = 0L

    var cid = 0L

    var timeTag = 0L

    lateinit var info : String

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        info = ProtocolUtils.readString(buffer)
    }

}
