/*
 * Reads and writes one drawing command as a big-endian byte record: a 52-byte header, then a shape
 * payload chosen by shapeType. decode fills the header and builds one shape object for each known
 * type. encode sizes its buffer from the same shapeType tests it later uses to choose what to
 * write. Rect and bezier payloads are packed here, while line, text and pixmap payloads come from
 * those classes' own length and encode.
 */
package app.draw

import android.graphics.Color
import cn.galsalor.liveroom.entity.blackboards.DrawLine
import cn.galsalor.liveroom.entity.blackboards.DrawPixmap
import cn.galsalor.liveroom.entity.blackboards.DrawText
import java.nio.ByteBuffer

open class StartDraw {
    var commandId: Byte = 0

    var version: Byte = 0

    var shapeType: Byte = 0

    /**
     * Takes up sixteen bytes on the wire: decode always allocates 16, and encode sizes the header
     * from this array, so it must be set before encode.
     */
    var shapeId: ByteArray? = null

    var userId: Long = 0

    var zValue: Int = 0

    var tipVisible: Byte = 0

    var status: Int = 0

    var rotate: Double = 0.0

    var scale: Double = 0.0

    var drawLine: DrawLine? = null

    /**
     * Holds a DrawCircle for shape types 1, 2, 6, 7, 8 and 9, which share the 24-byte color, width
     * and point payload in encode.
     */
    var drawRect: DrawCircle? = null

    var drawText: DrawText? = null

    var drawPixmap: DrawPixmap? = null

    var drawBezier: DrawBezier? = null

    /**
     * The buffer stays in ByteBuffer's default big-endian order. A short array throws
     * BufferUnderflowException partway through, after the fields read so far have already been
     * updated. Shape fields for other types keep their earlier values.
     */
    fun decode(bs: ByteArray) {
        val byteBuffer = ByteBuffer.wrap(bs)
        this.commandId = byteBuffer.get()
        this.version = byteBuffer.get()
        this.shapeType = byteBuffer.get()
        this.shapeId = ByteArray(16)
        byteBuffer.get(shapeId)
        this.userId = byteBuffer.long
        this.zValue = byteBuffer.int
        this.tipVisible = byteBuffer.get()
        this.status = byteBuffer.int
        this.rotate = byteBuffer.double
        this.scale = byteBuffer.double

        // Inside with, this is the Int shape type, while the shape properties still resolve to
        // StartDraw; a type with no branch, such as 5, reads no payload.
        with(this.shapeType.toInt()) {
            when (this) {
                0x00 -> {
                    drawLine = DrawLine()
                        .also { it.decode(byteBuffer) }
                }
                0x01, 0x02, 0x06,0x07,0x08 -> {
                    drawRect = (0x02.takeIf { this == 0x02 }?.let {
                        DrawCircle()
                    } ?: DrawCircle()).also {
                        it.decode(byteBuffer)
                    }
                }
                0x03 -> {
                    drawText = DrawText().also { it.decode(byteBuffer) }
                }
                0x04 -> {
                    drawPixmap = DrawPixmap().also { it.decode(byteBuffer) }
                }
                0x0A -> {
                    // color bytes are stored as alpha, blue, green, red
                    val alpha = byteBuffer.get().toInt() and 0xff
                    val blue = byteBuffer.get().toInt() and 0xff
                    val green = byteBuffer.get().toInt() and 0xff
                    val red = byteBuffer.get().toInt() and 0xff
                    // After the color come width, x, y and pressure in that order, 4 + 4 + 8 + 8 +
                    // 8 = 32 bytes, which is the size encode writes for type 10.
                    drawBezier = DrawBezier(
                        Color.argb(alpha, red, green, blue),
                        byteBuffer.int, byteBuffer.double, byteBuffer.double, byteBuffer.double )
                }
                0x09-> {
                    drawRect = (0x09.takeIf { this == 0x09 }?.let {
                        DrawCircle()
                    } ?: DrawCircle()).also {
                        it.decode(byteBuffer)
                    }
                }
            }
        }
    }

    fun encode(): ByteArray {
        // These local copies let Kotlin smart-cast the mutable properties to non-null inside both
        // when blocks.
        val shapeType = this.shapeType.toInt()
        val drawLine = this.drawLine
        val drawText = this.drawText
        val drawPixmap = this.drawPixmap
        val drawRect = this.drawRect
        val drawBezier = this.drawBezier

        // Gives the payload length, which is 0 for an unknown type or a matching type with a null
        // shape, so only the header is written. These tests must stay the same as the ones in the
        // write step, or the buffer size and the bytes put will not agree.
        val withShapes = when {
            shapeType == 0 && drawLine != null -> {
                drawLine.length
            }
            shapeType == 3 && drawText != null -> {
                drawText.length
            }
            shapeType == 4 && drawPixmap != null -> {
                drawPixmap.length
            }
            (shapeType == 1 || shapeType == 2  || shapeType == 6 || shapeType == 7 || shapeType == 9 ||shapeType==8) && drawRect != null-> {
                // 4 color bytes, 4 for width and two 8-byte doubles.
                24
            }
            drawBezier != null && shapeType == 10 -> {
                32
            }
            else -> 0
        }

        // With a 16-byte shapeId, this is 16 + 36 = 52 bytes, the amount decode reads before the
        // payload; a null shapeId throws here.
        val bufferSize = shapeId!!.size + 3 + 8 + 4 + 1 + 4 + 8 + 8 + withShapes

        val byteBuffer = ByteBuffer.allocate(bufferSize).also {
            it.put(commandId)
            it.put(version)
            it.put(this.shapeType)
            it.put(shapeId)
            it.putLong(userId)
            it.putInt(zValue)
            it.put(tipVisible)
            it.putInt(status)
            it.putDouble(rotate)
            it.putDouble(scale)

        }

        when {
            shapeType == 0 && drawLine != null-> {
                // drawLine.encode() must return exactly drawLine.length bytes: more overflows the
                // buffer, and fewer leaves trailing zeros.
                byteBuffer.put(drawLine.encode())
            }
            shapeType == 3 && drawText != null-> {
                byteBuffer.put(drawText.encode())
            }
            shapeType == 4 && drawPixmap != null-> {
                byteBuffer.put(drawPixmap.encode())
            }
            (shapeType == 1 || shapeType == 2 || shapeType == 6 || shapeType == 7 || shapeType == 9||shapeType==8) && drawRect != null -> {
                // For example, lineColor 0x80FF0000 is written as 0x80, 0x00, 0x00, 0xFF, and
                // decode's alpha, blue, green, red reading rebuilds argb(128, 255, 0, 0).
                ByteBuffer.allocate(24).also { buffer ->
                    val a = Color.alpha(drawRect.lineColor)
                    val r = Color.red(drawRect.lineColor)
                    val g = Color.green(drawRect.lineColor)
                    val b = Color.blue(drawRect.lineColor)

                    // toByte keeps the low 8 bits, matching the and 0xff unpacking in decode.
                    buffer.put(a.toByte())
                    buffer.put(b.toByte())
                    buffer.put(g.toByte())
                    buffer.put(r.toByte())

                    buffer.putInt(drawRect.lineWidth)
                    buffer.putDouble(drawRect.pointX)
                    buffer.putDouble(drawRect.pointY)

                    byteBuffer.put(buffer.array())
                }
            }
            drawBezier != null && shapeType == 10 -> {
                // Same color order as the rect plus pressure: 32 bytes, mirroring the 0x0A branch
                // of decode.
                ByteBuffer.allocate(32).also { buffer ->
                    val a = Color.alpha(drawBezier.color)
                    val r = Color.red(drawBezier.color)
                    val g = Color.green(drawBezier.color)
                    val b = Color.blue(drawBezier.color)

                    buffer.put(a.toByte())
                    buffer.put(b.toByte())
                    buffer.put(g.toByte())
                    buffer.put(r.toByte())
                    buffer.putInt(drawBezier.lineWidth)
                    buffer.putDouble(drawBezier.pointX)
                    buffer.putDouble(drawBezier.pointY)
                    buffer.putDouble(drawBezier.linePressure)

                    byteBuffer.put(buffer.array())
                }
            }
        }

        // Returns the whole backing array of bufferSize bytes; for an unknown shape type this is
        // only the 52-byte header.
        return byteBuffer.array()
    }

    override fun toString(): String {
        // contentToString prints the shapeId bytes, or null when shapeId is unset.
        return "StartDraw{commandId=$commandId, version=$version, shapeType=$shapeType, shapeId=${shapeId.contentToString()}, " +
                "userId=$userId, zValue=$zValue, tipVisible=$tipVisible, status=$status, rotate=$rotate," +
                " scale=$scale, drawLine=$drawLine, drawRect=$drawRect, drawText=$drawText, drawPixmap=$drawPixmap}"
    }

}
