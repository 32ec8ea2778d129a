/*
 * Holds one owner's palette record: an owner id, a color string, a mask byte, a stamp, a size and
 * raw data. encode writes the owner id, the color bytes followed by a zero byte, the mask, stamp,
 * size and data. fromBuffer reads the owner id, color, stamp, size and data, and builds the result
 * with mask 0. All fields are mutable vars that feed equals and hashCode, so changing one changes
 * equality and the hash.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 地鼠调色板数据定义
 */
data class GlobalMolePalette(
        // 某人
        var ownerUId:Long,
        // 颜色
        var color :String,
        // 一个字节的地鼠标记
        var mask:Byte,
        // 数据时戳
        var stamp:Short,
        // 数据大小
        var size:Int,
        // 数据
        var data:ByteArray
) {

    // 是否为历史数据
    var isHistoryData = false

    /**
     * 编码
     */
    fun encode():ByteArray{

        // The buffer is sized exactly by length(), so the writes below must total that count.
        val buffer = ByteBuffer.allocate(length())

        buffer.putLong(ownerUId)
        buffer.put(ProtocolUtils.toByteArray(color))
        // A zero byte follows the color bytes. length() counts it inside its leading 9.
        buffer.put(0.toByte())

        buffer.put(mask)
        buffer.putShort(stamp)

        buffer.putInt(size)
        buffer.put(data)

        return buffer.array()
    }

    companion object {

        /**
         * 解码
         */
        fun fromBuffer(buffer:ByteBuffer):GlobalMolePalette{

            val ownerUId = buffer.long
            val color = ProtocolUtils.readString(buffer)
            val stamp = buffer.short
            val size = buffer.int
            // A negative size, or one past the remaining bytes, throws before the data array is
            // allocated.
            if (size < 0 || size > buffer.remaining()) {
                throw BufferUnderflowException()
            }

            val data = ByteArray(size)
            buffer.get(data)

            // The mask is set to 0 here because fromBuffer reads no mask byte.
            return GlobalMolePalette(ownerUId, color, 0.toByte(), stamp, size, data)
        }
    }

    /**
     * 计算数据总长度
     */
    fun length() : Int{
        // The 9 is the 8-byte owner id plus the zero byte after the color. Then come 1 mask byte,
        // 2 stamp bytes, 4 size bytes, the data and the color bytes. For example, a 7-byte color
        // with 10 data bytes gives 33.
        return 9 + 1 + 2 + 4 + data.size + ProtocolUtils.getStringByteLength(color)
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GlobalMolePalette

        if (ownerUId != other.ownerUId) return false
        if (color != other.color) return false
        if (mask != other.mask) return false
        if (stamp != other.stamp) return false
        if (size != other.size) return false
        // 数组按内容比较
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {

        var result = ownerUId.hashCode()

        result = 31 * result + color.hashCode()
        result = 31 * result + mask
        result = 31 * result + stamp
        result = 31 * result + size
        result = 31 * result + data.contentHashCode()

        return result
    }
}
