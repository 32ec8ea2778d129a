/*
 * Byte-level transforms on YUV 4:2:0 frames, each returning a new array. NV21 input is a full Y
 * plane followed by interleaved V/U pairs at half resolution, width*height*3/2 bytes in all. The
 * rotations keep that layout. convert and I420ToRGB use I420 instead, which has a separate U plane
 * followed by a separate V plane.
 */
package cn.galsalor.codec

import java.io.ByteArrayOutputStream

/**
 * YUV 帧处理：NV21 旋转、NV21 -> I420 缩放与镜像、I420 -> 位图
 */
object YuvUtils {

    /**
     * NV21 顺时针旋转 90 度，width/height 为原图尺寸
     */
    @JvmStatic
    fun rotateYUVDegree90(data: ByteArray, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2)
        var i = 0
        // Each source column, read from bottom to top, becomes one output row, so the result is
        // height wide and width tall, e.g. the first output row of a 4x2 source is the pixel at
        // (0,1) followed by the one at (0,0).
        for (x in 0 until width) {
            for (y in height - 1 downTo 0) {
                out[i++] = data[y * width + x]
            }
        }
        val area = width * height
        // Chroma moves as whole V/U pairs: it steps two bytes per pair column and reads the
        // height/2 chroma rows from bottom to top.
        for (x in 0 until width step 2) {
            for (y in height / 2 - 1 downTo 0) {
                out[i++] = data[area + y * width + x]
                out[i++] = data[area + y * width + x + 1]
            }
        }
        return out
    }

    /**
     * NV21 旋转 180 度
     */
    @JvmStatic
    fun rotateYUV420Degree180(data: ByteArray, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2)
        val area = width * height
        var i = 0
        // Reversing the byte order of the Y plane rotates it by 180 degrees.
        for (p in area - 1 downTo 0) {
            out[i++] = data[p]
        }
        var p = width * height * 3 / 2 - 1
        // Chroma is walked backwards one pair at a time, and each pair is written as V then U so
        // that the interleave order survives the reversal.
        while (p >= area + 1) {
            out[i++] = data[p - 1]
            out[i++] = data[p]
            p -= 2
        }
        return out
    }

    /**
     * NV21 顺时针旋转 270 度
     */
    @JvmStatic
    fun rotateYUVDegree270(data: ByteArray, width: Int, height: Int): ByteArray {
        val out = ByteArray(width * height * 3 / 2)
        var i = 0
        // Columns are taken from right to left and each is read from top to bottom, giving rows
        // that are height wide.
        for (x in width - 1 downTo 0) {
            for (y in 0 until height) {
                out[i++] = data[y * width + x]
            }
        }
        val area = width * height
        // The walk starts at the column of the last V/U pair (width - 2) and moves left two bytes
        // at a time.
        var x = width - 2
        while (x >= 0) {
            for (y in 0 until height / 2) {
                out[i++] = data[area + y * width + x]
                out[i++] = data[area + y * width + x + 1]
            }
            x -= 2
        }
        return out
    }

    /**
     * NV21 转为 I420，并缩放到 dstWidth x dstHeight (最近邻)，mirror 时左右翻转
     */
    @JvmStatic
    fun convert(nv21: ByteArray, srcWidth: Int, srcHeight: Int,
                dstWidth: Int, dstHeight: Int, mirror: Boolean): ByteArray {
        val out = ByteArray(dstWidth * dstHeight * 3 / 2)
        val srcArea = srcWidth * srcHeight
        for (y in 0 until dstHeight) {
            // Nearest neighbour: integer division maps each output row and column to a source one,
            // e.g. going from srcWidth 640 to dstWidth 320 samples every second pixel.
            val sy = y * srcHeight / dstHeight
            for (x in 0 until dstWidth) {
                // Mirroring writes to the opposite output column but reads the unflipped source
                // column, which flips the image left to right.
                val dx = if (mirror) dstWidth - 1 - x else x
                out[y * dstWidth + dx] = nv21[sy * srcWidth + x * srcWidth / dstWidth]
            }
        }
        val dstArea = dstWidth * dstHeight
        val cw = dstWidth / 2
        val ch = dstHeight / 2
        for (y in 0 until ch) {
            // The chroma planes are half size in each direction, so the same scaling uses halved
            // dimensions, and sx*2 steps over whole V/U pairs.
            val sy = y * (srcHeight / 2) / ch
            for (x in 0 until cw) {
                val sx = x * (srcWidth / 2) / cw
                val src = srcArea + sy * srcWidth + sx * 2
                val dx = if (mirror) cw - 1 - x else x
                // NV21 为 V、U 交错
                out[dstArea + y * cw + dx] = nv21[src + 1]
                // V goes to the second chroma plane, dstArea / 4 bytes after the U plane written
                // above, which gives I420's Y, U, V order.
                out[dstArea + dstArea / 4 + y * cw + dx] = nv21[src]
            }
        }
        return out
    }

    /**
     * 在 srcWidth x srcHeight 内按 dstWidth:dstHeight 的比例取最大尺寸，宽高对齐到 4
     */
    @JvmStatic
    fun computeSize(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int): IntArray {
        // A non-positive target ratio returns the source size unchanged, without the rounding
        // below.
        if (dstWidth <= 0 || dstHeight <= 0) {
            return intArrayOf(srcWidth, srcHeight)
        }
        var w = srcWidth
        // The size is fitted to the full width first and, if that is too tall, to the full height
        // instead. E.g. for 1280x720 at 4:3, h = 1280*3/4 = 960, which is more than 720, so h =
        // 720 and w = 720*4/3 = 960. Long arithmetic keeps the products from overflowing int.
        var h = (srcWidth.toLong() * dstHeight / dstWidth).toInt()
        if (h > srcHeight) {
            h = srcHeight
            w = (srcHeight.toLong() * dstWidth / dstHeight).toInt()
        }
        // Clearing the low two bits rounds down to a multiple of 4, e.g. 962 becomes 960.
        return intArrayOf(w and 3.inv(), h and 3.inv())
    }

    /**
     * I420 转为 24 位 BMP 图像数据，可直接交给 BitmapFactory.decodeByteArray
     */
    @JvmStatic
    fun I420ToRGB(data: ByteArray, width: Int, height: Int): ByteArray {
        // Each BMP row is padded to a multiple of 4 bytes, e.g. width 5 needs 15 bytes and is
        // padded to 16.
        val rowSize = (width * 3 + 3) and 3.inv()
        val imageSize = rowSize * height
        val out = ByteArrayOutputStream(54 + imageSize)
        // These write little-endian values; ByteArrayOutputStream.write keeps only the low byte of
        // each value it is given.
        fun int(v: Int) { out.write(v); out.write(v shr 8); out.write(v shr 16); out.write(v shr 24) }
        fun short(v: Int) { out.write(v); out.write(v shr 8) }
        // The 54-byte header is a 14-byte file header followed by a 40-byte info header that gives
        // one plane, 24 bits per pixel, no compression and 2835 pixels per metre.
        out.write('B'.code); out.write('M'.code)
        int(54 + imageSize); int(0); int(54)
        // A positive height marks the rows as stored bottom-up.
        int(40); int(width); int(height); short(1); short(24); int(0); int(imageSize)
        int(2835); int(2835); int(0); int(0)
        val area = width * height
        // The row buffer is reused, and its padding bytes stay zero because only the first width*3
        // bytes are ever written.
        val row = ByteArray(rowSize)
        // BMP 自下而上存放各行
        for (y in height - 1 downTo 0) {
            for (x in 0 until width) {
                val yy = (data[y * width + x].toInt() and 0xFF) - 16
                // Each 2x2 block of pixels shares one chroma sample.
                val ci = (y / 2) * (width / 2) + x / 2
                val u = (data[area + ci].toInt() and 0xFF) - 128
                val v = (data[area + area / 4 + ci].toInt() and 0xFF) - 128
                // BT.601 limited-range conversion; BMP stores each pixel as blue, green, red.
                val c = 1.164f * yy
                row[x * 3] = clamp(c + 2.018f * u)
                row[x * 3 + 1] = clamp(c - 0.813f * v - 0.391f * u)
                row[x * 3 + 2] = clamp(c + 1.596f * v)
            }
            out.write(row)
        }
        return out.toByteArray()
    }

    /**
     * The value is truncated toward zero and then clamped, so out-of-range sums become 0 or 255.
     */
    private fun clamp(v: Float): Byte = v.toInt().coerceIn(0, 255).toByte()
}
