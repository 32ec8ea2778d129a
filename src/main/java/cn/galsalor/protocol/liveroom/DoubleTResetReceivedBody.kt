/*
 * Decodes a reply holding a result code and, only when it equals SUCCESS_CODE, three big-endian
 * longs: courseId, sid and cid.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class DoubleTResetReceivedBody : ReceivedBody() {
  var resultCode: Int = 0
  var courseId: Long = 0L
  var sid: Long = 0L
  var cid: Long = 0L

  override fun decode(buffer: ByteBuffer) {
    resultCode = buffer.int
    if(resultCode == SUCCESS_CODE) {
      courseId= buffer.long
      sid = buffer.long
      cid = buffer.long
    }
  }
}
