package com.galsalor.screenrecoder.common.utils

import java.nio.ByteBuffer

/**
 * 图像数据工具
 */
object ImageDataUtil {

    /**
     * 从 position 到 limit 的字节(不移动 buffer 的 position)
     */
    @JvmStatic
    fun getBytesFromByteBuffer(buffer: ByteBuffer): ByteArray {
        val bytes = ByteArray(buffer.remaining())
        buffer.duplicate().get(bytes)
        return bytes
    }
}
