/*
 * Writes a MoleFootPath as one body: a header, the feedback byte, then each footpath with its
 * zero-terminated path and its footprints. encode allocates exactly length() bytes, so both
 * methods must describe the same layout.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class MoleFootPathSend(private val moleFootPath: MoleFootPath, private val feedback: Byte = 0) : SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(moleFootPath.courseId)
        buffer.putLong(moleFootPath.sid)
        buffer.putLong(moleFootPath.cid)
        buffer.put(moleFootPath.groupId)
        buffer.put(feedback)
        buffer.putInt(moleFootPath.footpaths.size)
        moleFootPath.footpaths.forEach {
            buffer.put(it.crumb)
            buffer.put(ProtocolUtils.toByteArray(it.path))
            buffer.put(0.toByte())
            buffer.putInt(it.footPrints.size)
            it.footPrints.forEach {
                buffer.putShort(it.stamp)
                buffer.putInt(it.data.size)
                buffer.put(it.data)
            }
        }
        return buffer.array()
    }

    override fun length(): Int {
        // The header is 30 bytes: three longs, groupId, feedback and the count int. Each footpath
        // adds 6 for crumb, terminator and footprint count, and each footprint adds 6 for stamp
        // and size int. For example, a 3-byte path with one 10-byte footprint gives 30+6+3+6+10 =
        // 55.
        return 30 + moleFootPath.footpaths.map {
            6 + ProtocolUtils.getStringByteLength(it.path) + it.footPrints.map {
                6 + it.data.size
            }.sum()
        }.sum()
    }
}
