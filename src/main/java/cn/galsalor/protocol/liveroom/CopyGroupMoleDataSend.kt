/*
 * Encodes a group copy request in the layout CopyGroupMoleDataReceived decodes: three ids, source
 * and target group bytes, then colors, paths and caves, each written as a one-byte count followed
 * by string bytes with a zero byte after each string.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class CopyGroupMoleDataSend (
        val courseId: Long,
        val schoolId: Long,
        val classId: Long,
        val sourceGroupId: Byte,
        val targetGroupId: Byte,
        val colors: List<String>,
        val paths: List<String>,
        val caves: List<String>
): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        // Each count must fit in one unsigned byte. The check runs after allocation but before any
        // write, so the exception leaves nothing partly encoded.
        if (colors.size > 255
                || paths.size > 255
                || caves.size > 255) {
            throw IllegalStateException("colors or paths or caves max size 255!!!")
        }
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(sourceGroupId)
        buffer.put(targetGroupId)

        buffer.put(colors.size.toByte())
        for (temp in colors) {
            buffer.put(ProtocolUtils.toByteArray(temp))
            buffer.put(0.toByte())
        }

        buffer.put(paths.size.toByte())
        for (temp in paths) {
            buffer.put(ProtocolUtils.toByteArray(temp))
            buffer.put(0.toByte())
        }

        buffer.put(caves.size.toByte())
        for (temp in caves) {
            buffer.put(ProtocolUtils.toByteArray(temp))
            buffer.put(0.toByte())
        }
        return buffer.array()
    }

    override fun length(): Int {
        var size = 0
        for (temp in colors) {
            size += ProtocolUtils.getStringByteLength(temp) + 1
        }

        for (temp in paths) {
            size += ProtocolUtils.getStringByteLength(temp) + 1
        }
        for (temp in caves) {
            size += ProtocolUtils.getStringByteLength(temp) + 1
        }

        // This adds three 8-byte ids and five single bytes (two group ids, three counts). For
        // example, colors ["ab"] with empty paths and caves, if "ab" takes 2 bytes, gives (2 + 1)
        // + 24 + 5 = 32.
        return size + 3 * 8 + (1 * 5)
    }
}
