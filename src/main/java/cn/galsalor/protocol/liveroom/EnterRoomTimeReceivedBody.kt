/*
 * Decodes a result code and, when it equals SUCCESS_CODE, a counted list of entries, each made of
 * one byte and one int.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class EnterRoomTimeReceivedBody : ReceivedBody() {
  var resultCode: Int = 0
  var identityTimes: List<IdentityLiteEnterTime> = emptyList()

  override fun decode(buffer: ByteBuffer) {
    resultCode = buffer.int
    if(resultCode == SUCCESS_CODE) {
      val size = buffer.int
      // The starting capacity is capped by the remaining bytes, so a large count does not force a
      // large allocation up front.
      val tmp = ArrayList<IdentityLiteEnterTime>(minOf(size, buffer.remaining()))
      for(i in 0 until size) {
        tmp.add(IdentityLiteEnterTime(buffer.get(), buffer.int))
      }
      identityTimes = tmp
    }
  }
}
