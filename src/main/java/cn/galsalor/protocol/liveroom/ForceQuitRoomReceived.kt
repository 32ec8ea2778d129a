/*
 * Decodes a result code and the target uid; unlike the other replies, targetUid is read whatever
 * the code is.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ForceQuitRoomReceived : ReceivedBody() {
  var resultCode: Int = 0
  var targetUid: Long = 0L

  override fun decode(buffer: ByteBuffer) {
    resultCode = buffer.int
    targetUid = buffer.long
  }
}
