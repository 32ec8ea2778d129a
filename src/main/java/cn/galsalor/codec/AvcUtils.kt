/*
 * Scans an H.264 Annex-B frame for start codes and reports whether any NAL unit in it is an SPS or
 * an IDR slice.
 */
package cn.galsalor.codec

/**
 * H.264 Annex-B 码流工具
 */
object AvcUtils {

    private const val NAL_IDR = 5
    private const val NAL_SPS = 7

    /**
     * 是否为 I 帧：帧内含 SPS 或 IDR 切片
     */
    @JvmStatic
    fun isIFrame(frame: ByteArray): Boolean {
        var i = 0
        while (i + 3 < frame.size) {
            // 起始码 00 00 01 (四字节 00 00 00 01 也以此结尾)
            if (frame[i].toInt() == 0 && frame[i + 1].toInt() == 0 && frame[i + 2].toInt() == 1) {
                // The low five bits of the byte after the start code are the NAL unit type.
                val type = frame[i + 3].toInt() and 0x1F
                if (type == NAL_IDR || type == NAL_SPS) {
                    return true
                }
                i += 3
            } else {
                i++
            }
        }
        return false
    }
}
