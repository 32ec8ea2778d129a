/*
 * Holds one piece of a frame with its index and the frame's total slice count; equality and hash
 * compare byte content, not the array reference.
 */
package cn.galsalor.codec

data class AvcFrameSlice(val index: Int, val count: Int, val slice: ByteArray) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AvcFrameSlice

        if (index != other.index) return false
        if (count != other.count) return false
        if (!slice.contentEquals(other.slice)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + count
        result = 31 * result + slice.contentHashCode()
        return result
    }
}
