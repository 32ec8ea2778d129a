/*
 * Holds a short stamp and a length-prefixed byte payload, and exposes the payload's first two
 * bytes as commandId and version, or -1 when a byte is missing.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class FootPrint(val stamp: Short, val data: ByteArray) {
  companion object {
    fun fromBuffer(buffer: ByteBuffer): FootPrint {
      val stamp = buffer.short
      val size = buffer.int
      // The size is checked before the array is allocated, so a bad size fails without creating a
      // large array.
      if (size < 0 || size > buffer.remaining()) {
        throw BufferUnderflowException()
      }
      val data = ByteArray(size)
      buffer.get(data)
      return FootPrint(stamp, data)
    }
  }

  val commandId: Byte by lazy {
    if (data.isNotEmpty()) data[0] else -1
  }

  val version: Byte by lazy {
    if (data.size > 1) data[1] else -1
  }

}
