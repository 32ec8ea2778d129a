/*
 * Holds one camera layout record and fills it in place from a 40-byte binary message through
 * decode.
 */
package app.classroom.data

import java.nio.ByteBuffer
import java.nio.ByteOrder

class TeachingCameraMoleData(
    var version: Byte = 0,
    var targetNumber: Byte = 0,
    var positionX: Int = 0,
    var positionY: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var zIndex: Int = 0,
    var sourceType: Int = 0,
    var createrUID: Long = 0
) {
    fun decode(bs: ByteArray) {
        val byteBuffer = ByteBuffer.wrap(bs)
        version = byteBuffer.get()
        targetNumber = byteBuffer.get()
        // Skips two padding bytes; byte order matters only from the ints onward, and those are
        // read little-endian.
        byteBuffer.get(ByteArray(2))
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        positionX = byteBuffer.int
        positionY = byteBuffer.int
        width = byteBuffer.int
        height = byteBuffer.int
        zIndex = byteBuffer.int
        sourceType = byteBuffer.int
        // Four more skipped bytes put createrUID at offset 32; an array shorter than 40 bytes
        // throws BufferUnderflowException partway through.
        byteBuffer.get(ByteArray(4))
        createrUID = byteBuffer.long
    }

    override fun toString(): String {
        return "TeachingCameraMoleData(version=$version, targetNumber=$targetNumber, x=$positionX, y=$positionY" +
                ", width=$width, height=$height, zIndex=$zIndex, sourceType=$sourceType, createrUID=$createrUID)"
    }
}
