/*
 * Decodes a private courseware update: four long header fields, an int count, then that many
 * ClassPresetPrivateCourseWareInfo entries, each parsed from the shared buffer by fromBuffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.school.ClassPresetPrivateCourseWareInfo

import java.nio.ByteBuffer

class UpdatePrivateCourseWareNotify : ReceivedBody() {

    var courseId = 0L

    var sid = 0L

    var cid = 0L

    var timeTag = 0L

    lateinit var infos : List<ClassPresetPrivateCourseWareInfo>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        val size = buffer.int
        // Initial capacity is clamped to the bytes remaining, so a huge count does not preallocate
        // a huge list. A negative count makes repeat run zero times.
        infos = ArrayList<ClassPresetPrivateCourseWareInfo>(size.coerceIn(0, buffer.remaining())).run {
            repeat(size){
                add(ClassPresetPrivateCourseWareInfo.fromBuffer(buffer))
            }
            this
        }
    }
}
