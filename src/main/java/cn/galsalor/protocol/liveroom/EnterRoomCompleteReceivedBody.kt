/*
 * Decodes a result code and, only when it equals SUCCESS_CODE, the room restore state; otherwise
 * roomRestoreInfo stays null.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class EnterRoomCompleteReceivedBody : ReceivedBody() {
  var resultCode : Int = 0
  var roomRestoreInfo: RoomRestoreInfo?= null

  override fun decode(buffer: ByteBuffer) {
    resultCode = buffer.int
    if(resultCode == SUCCESS_CODE) {
      roomRestoreInfo = RoomRestoreInfo.fromBuffer(buffer)
    }
  }
}
