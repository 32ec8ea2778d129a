/*
 * Holds one owner's path: an owner id, a marker byte, a path string and a list of GlobalFootprint
 * records, all serialized as one flat byte sequence. encode writes the owner id, the marker, the
 * string bytes followed by a zero byte, the record count and then each record's own encoding.
 * fromBuffer reads the id, marker, string and count, and hands each record to
 * GlobalFootprint.fromBuffer. isHistoryData is not encoded and takes no part in equals or
 * hashCode.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 某地鼠的移动轨迹
 */
data class GlobalMoleFootpath(

        val ownerUId:Long,
        // 一个字节的地鼠标记
        val crumb:Byte,
        // 地鼠编号
        val path : String,
        // 地鼠轨迹数据
        val footprint:List<GlobalFootprint>
) {
    // 是否为历史数据
    var isHistoryData = false

    /**
     * 编码
     */
    fun encode(): ByteArray {

        // The buffer is allocated at exactly length() bytes, so length must account for every byte
        // written below.
        val buffer = ByteBuffer.allocate(length())

        buffer.putLong(ownerUId)
        buffer.put(crumb)
        buffer.put(ProtocolUtils.toByteArray(path))
        buffer.put(0.toByte())

        // The count is written before the records, so a reader knows how many to parse.
        buffer.putInt(footprint.size)

        if(!footprint.isNullOrEmpty()) {
            footprint.forEach {
                buffer.put(it.encode())
            }
        }

        return buffer.array()
    }

    companion object {

        /**
         * 解码
         */
        fun fromBuffer(buffer:ByteBuffer):GlobalMoleFootpath {

            val ownerUId = buffer.long
            val crumb = buffer.get()
            var path = ProtocolUtils.readString(buffer)

            val footsize = buffer.int

            // The initial capacity is capped at the remaining bytes, so a huge count from input
            // does not preallocate a huge list. A negative count gives capacity 0, and the loop
            // then does not run.
            val footers = ArrayList<GlobalFootprint>(footsize.coerceIn(0, buffer.remaining()))

            for (i in 0 until footsize) {
                footers.add(GlobalFootprint.fromBuffer(buffer))
            }

            return GlobalMoleFootpath(ownerUId, crumb, path, footers)
        }
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GlobalMoleFootpath

        if (ownerUId != other.ownerUId) return false
        if (crumb != other.crumb) return false
        if (path != other.path) return false
        if (footprint != other.footprint) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ownerUId.hashCode()
        result = 31 * result + crumb
        result = 31 * result + path.hashCode()
        result = 31 * result + footprint.hashCode()
        return result
    }

    fun length():Int{
        // The 14 is the 8-byte owner id, the marker byte, the zero byte after the string and the
        // 4-byte count. For example, a 5-byte string with no footprints gives 19.
        return footprint.fold(0, { count, footer -> count + footer.length()}) + ProtocolUtils.getStringByteLength(path) + 14
    }
}
