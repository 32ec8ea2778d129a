/*
 * Represents one binary record made of a short stamp, an int size and raw bytes, and converts it
 * to and from a big-endian ByteBuffer layout. encode writes the fields in the same order that
 * fromBuffer reads them, so the two must change together. length gives the exact byte count that
 * encode allocates. Equality and hashing compare the byte array by its contents.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 足迹片
 */
data class GlobalFootprint(
        // 时戳
        val stamp:Short,
        // 数据大小
        val size:Int,
        // 具体数据
        val data:ByteArray
) {

    fun encode() : ByteArray {
        // The buffer is sized exactly by length(), so every put below must add up to it. For
        // example, 3 data bytes give a 9-byte buffer.
        val buffer = ByteBuffer.allocate(length())
        buffer.putShort(stamp)
        // The stored size is written as given. It is not recomputed from data.
        buffer.putInt(size)
        buffer.put(data)
        return buffer.array()
    }

    companion object {

        fun fromBuffer(buffer:ByteBuffer) : GlobalFootprint {

            val stamp = buffer.short
            val size = buffer.int
            // A negative size, or one larger than the bytes left, is rejected before the array is
            // allocated. It throws the same exception as a short read.
            if (size < 0 || size > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val data = ByteArray(size)

            buffer.get(data)

            return GlobalFootprint(
                stamp,
                size,
                data
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GlobalFootprint

        if (stamp != other.stamp) return false
        if (size != other.size) return false
        // 数组按内容比较
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stamp.toInt()
        result = 31 * result + size
        result = 31 * result + data.contentHashCode()
        return result
    }

    /**
     * 计算数据总长度
     */
    fun length() : Int{
        // The count is 2 bytes for the stamp plus 4 for the size, then the data.
        return 2 + 4 + data.size
    }
}
