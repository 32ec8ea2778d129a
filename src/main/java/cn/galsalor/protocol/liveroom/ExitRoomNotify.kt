/*
 * Decodes a 34-byte exit notice; constructor arguments are read left to right, which matches the
 * ExitRoomInfo field order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ExitRoomNotify : ReceivedBody() {
  lateinit var exitRoomInfo: ExitRoomInfo

  override fun decode(buffer: ByteBuffer) {
    exitRoomInfo = ExitRoomInfo(buffer.long, buffer.long, buffer.long, buffer.long, buffer.get(), buffer.get())
  }
}
