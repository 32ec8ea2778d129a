/*
 * Decodes a notice of courseId, sid and cid followed by member info; memberInfo is lateinit, so
 * reading it before decode() throws.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class EnterRoomNotify : ReceivedBody() {
  var courseId: Long = 0L
  var sid: Long = 0L
  var cid: Long = 0L
  lateinit var memberInfo: RoomMemberInfo

  override fun decode(buffer: ByteBuffer) {
    courseId = buffer.long
    sid = buffer.long
    cid = buffer.long
    memberInfo = RoomMemberInfo.fromBuffer(buffer, true)
  }
}
