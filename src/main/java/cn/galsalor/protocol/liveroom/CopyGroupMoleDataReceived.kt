/*
 * Decodes a group copy reply: a result code, three ids, source and target group bytes, then
 * colors, paths and caves, each as an unsigned one-byte count followed by that many strings read
 * with ProtocolUtils.readString.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class CopyGroupMoleDataReceived : ReceivedBody() {
    var resultCode: Int = 0
    var courseId: Long = 0L
    var schoolId: Long = 0L
    var classId: Long = 0L
    var sourceGroupId: Byte = 0
    var targetGroupId: Byte = 0

    /**
     * Each list stays null when its count is zero, so callers see null rather than an empty list.
     */
    var colors: List<String>? = null
    var paths: List<String>? = null
    var caves: List<String>? = null
    override fun decode(buffer: ByteBuffer) {
        // Unlike ConnectMediaServerReceived, every field after the result code is read whatever
        // its value.
        resultCode = buffer.int
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        sourceGroupId = buffer.get()
        targetGroupId = buffer.get()
        // This is an unsigned read: 0x80 gives 128 strings, not a negative count.
        val colorSize = buffer.get().toUByte().toInt()
        if (colorSize > 0) {
            val tempList = ArrayList<String>(colorSize)
            for (index in 0 until colorSize) {
                tempList.add(ProtocolUtils.readString(buffer))
            }
            colors = tempList
        }

        val pathSize = buffer.get().toUByte().toInt()
        if (pathSize > 0) {
            val tempList = ArrayList<String>(pathSize)
            for (index in 0 until pathSize) {
                tempList.add(ProtocolUtils.readString(buffer))
            }
            paths = tempList
        }

        val caveSize = buffer.get().toUByte().toInt()
        if (caveSize > 0) {
            val tempList = ArrayList<String>(caveSize)
            for (index in 0 until caveSize) {
                tempList.add(ProtocolUtils.readString(buffer))
            }
            caves = tempList
        }
    }

}
