/*
 * Encodes a force-quit request whose 8-byte body is only the target uid, written as a big-endian
 * long.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class ForceQuitRoomSend(val targetUid: Long) : SendBody() {
  override fun encode(): ByteArray {
    val buffer = ByteBuffer.allocate(length())
    buffer.putLong(targetUid)
    return buffer.array()
  }

  override fun length(): Int {
    return 8
  }
}
