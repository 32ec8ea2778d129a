/*
 * Decodes a result code and, only when it equals SUCCESS_CODE, the room's basic info; otherwise
 * roomInfo stays null.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class EnterRoomReceived : ReceivedBody() {
  var resultCode : Int = 0
  var roomInfo: RoomBasicInfo? = null

  override fun decode(buffer: ByteBuffer) {
    resultCode = buffer.int
    if(resultCode == SUCCESS_CODE) {
      roomInfo = RoomBasicInfo.fromBuffer(buffer)
    }
  }
}
