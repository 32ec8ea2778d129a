/*
 * Encodes courseId, sid and cid as three big-endian longs, 24 bytes in all, and length() sizes the
 * buffer that encode() fills.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class EnterRoomCompleteSendBody(private val courseId: Long, private val sid: Long, private val cid: Long) : SendBody() {
  override fun encode(): ByteArray {
    val buffer = ByteBuffer.allocate(length())
    buffer.putLong(courseId)
    buffer.putLong(sid)
    buffer.putLong(cid)
    return buffer.array()
  }

  override fun length(): Int {
    return 24
  }
}
