/*
 * Holds one webcam tile's placement (layer, corners and flags, plus a tag and uid key) and
 * converts it to and from a fixed big-endian byte layout. encode writes 23 bytes and decode reads
 * them back in the same order. Neither includes uid or tag, so those must be set separately.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

class WebCamData {
    var uid = 0L
    var zIndex = 0
    var x1 = 0
    var y1 = 0
    var x2 = 0 // offsetWidth:w = x2 - x1, offsetHeight:h = y2 - y1
    var y2 = 0
    var pitIndex: Byte = 0
    var autoArrange: Byte = 0
    var onTop: Byte = 1
    var tag: String = ""

    fun getHeight(): Int {
        return y2 - y1
    }

    fun getWidth(): Int {
        return x2 - x1
    }

    /**
     * Scales all four corners in place by ratio, so applying it twice compounds the scaling.
     */
    fun convertSize(ratio: Float) {
        this.x1 = scaleValue(ratio, this.x1)
        this.x2 = scaleValue(ratio, this.x2)
        this.y1 = scaleValue(ratio, this.y1)
        this.y2 = scaleValue(ratio, this.y2)
    }

    private fun scaleValue(ratio: Float, value: Int): Int {
        // Non-positive coordinates become 0, and toInt truncates, so ratio 1.5 on 101 gives 151.
        return if (value > 0) (ratio * value).toInt() else 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || WebCamData::class.java != other.javaClass) return false

        other as WebCamData

        // Equality looks only at zIndex, onTop and the four corners.
        return this.zIndex == other.zIndex && this.onTop == other.onTop &&
                this.x1 == other.x1 && this.x2 == other.x2 && this.y1 == other.y1 && this.y2 == other.y2
    }

    fun encode(): ByteArray {
        // 23 bytes = zIndex 4 + onTop 1 + four corners 16 + pitIndex 1 + autoArrange 1.
        val dataBuff = ByteBuffer.allocate(23)
        dataBuff.putInt(zIndex)
        dataBuff.put(onTop)
        dataBuff.putInt(x1)
        dataBuff.putInt(y1)
        dataBuff.putInt(x2)
        dataBuff.putInt(y2)
        dataBuff.put(pitIndex)
        dataBuff.put(autoArrange)

        return dataBuff.array()
    }

    fun getKey(): String {
        // For example, tag "cam" and uid 42 give "cam_42".
        return tag + "_" + uid
    }

    fun decode(data: ByteArray) {
        // An empty array leaves every field unchanged, while a non-empty one shorter than 21 bytes
        // throws BufferUnderflowException.
        if (data.isNotEmpty()) {
            val dataBuff = ByteBuffer.wrap(data)
            zIndex = dataBuff.int
            onTop = dataBuff.get()
            x1 = dataBuff.int
            y1 = dataBuff.int
            x2 = dataBuff.int
            y2 = dataBuff.int
            // A 21-byte payload ends after y2, so pitIndex and autoArrange keep their previous
            // values.
            if (dataBuff.hasRemaining()) {
                pitIndex = dataBuff.get()
            }
            if (dataBuff.hasRemaining()) {
                autoArrange = dataBuff.get()
            }

        }
    }

    override fun toString(): String {
        return "WebCamData(uid=$uid, zIndex=$zIndex, onTop=$onTop, x1=$x1, y1=$y1, x2=$x2, y2=$y2, tag='$tag', pitIndex=$pitIndex, autoArrange=$autoArrange)"
    }

}
