/*
 * Encodes an enter-room request: three longs, an int client type, an OS flag byte, a
 * zero-terminated clientFlag string, an equipments long and a zero-terminated alias.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class EnterRoomSend(private val courseId: Long,
                    private val sid: Long,
                    private val cid: Long,
                    private val clientType: Int,
                    private val clientOsFlag: Byte,
                    private val clientFlag: String,
                    private val equipments: Long,
                    private val alias: String) : SendBody() {
  override fun encode(): ByteArray {
    val buffer = ByteBuffer.allocate(length())
    buffer.putLong(courseId)
    buffer.putLong(sid)
    buffer.putLong(cid)
    buffer.putInt(clientType)
    buffer.put(clientOsFlag)
    buffer.put(ProtocolUtils.toByteArray(clientFlag))
    buffer.put(0.toByte())
    buffer.putLong(equipments)
    buffer.put(ProtocolUtils.toByteArray(alias))
    buffer.put(0.toByte())
    return buffer.array()
  }

  /**
   * This must match the bytes that encode() writes, because the buffer is allocated at exactly
   * this size; string lengths of 3 and 5 give 47.
   */
  override fun length(): Int {
    return 8 + 8 + 8 + 4 + 1 + ProtocolUtils.getStringByteLength(clientFlag) + 1 + 8 + ProtocolUtils.getStringByteLength(alias) + 1
  }
}
