/*
 * Represents a crumb byte, a path string and a list of FootPrint records, either read from a
 * buffer or built from one record.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class FootPath(val crumb: Byte,
                    val path: String,
                    val footPrints: List<FootPrint>) {

  /**
   * It is declared in the body, so it is left out of equals, hashCode, toString and copy.
   */
  var isHistoryData: Boolean = false
  companion object {

    fun fromBuffer(buffer: ByteBuffer): FootPath {
      val crumb = buffer.get()
      val path = ProtocolUtils.readString(buffer)
      val size = buffer.int
      val record = ArrayList<FootPrint>(minOf(size, buffer.remaining()))
      for(i in 0 until size) {
        record.add(FootPrint.fromBuffer(buffer))
      }
      return FootPath(crumb, path, record)
    }

    /**
     * Wraps one FootPrint in one FootPath inside a single-element list.
     */
    fun create(crumb: Byte, path: String, stamp: Short, data: ByteArray): List<FootPath> {
      return listOf(FootPath(crumb, path, listOf(FootPrint(stamp, data))))
    }
  }
}
