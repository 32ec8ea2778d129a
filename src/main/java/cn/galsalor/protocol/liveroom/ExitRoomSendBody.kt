/*
 * Encodes an exit request as courseId, sid and cid longs plus one reason byte, so length() returns
 * 8+8+8+1 = 25.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ExitRoomSendBody(private val courseId: Long, private val sid: Long, private val cid: Long, private val reason: Byte) : SendBody() {
  override fun encode(): ByteArray {
    val buffer = ByteBuffer.allocate(length())
    buffer.putLong(courseId)
    buffer.putLong(sid)
    buffer.putLong(cid)
    buffer.put(reason)
    return buffer.array()
  }

  override fun length(): Int {
    return 25
  }
}
