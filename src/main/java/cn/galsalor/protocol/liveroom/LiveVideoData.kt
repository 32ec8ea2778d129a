/*
 * Holds one chunk of a video frame that was split into packets, and parses it from a buffer with
 * mixed byte orders. The fields from cid to dataSize are read big-endian, and the packet fields
 * after them little-endian. The chunk with index 0 carries an extra fps byte, and that byte is
 * counted inside bodySize.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer
import java.nio.ByteOrder

data class LiveVideoData(
    // 用户cid
    val cid: Long,
    // 群聊id
    val groupId: Byte,
    // 通道id
    val channelId: Byte,
    // 压缩类型
    val type: Byte,
    // 视频数据大小
    val dataSize: Int,
    /**
     * 当前一组分包序
     */
    val sequence: Int,
    /**
     * 分包总数
     */
    val count: Short,
    /**
     * 当前分包序号
     */
    val index: Short,
    /**
     * 分包最大大小
     */
    val bodyMaxSize: Short,
    /**
     * 分包大小
     */
    val bodySize: Short,
    /**
     * fps
     *
     * 仅在第一包出现，否则为 0
     */
    val fps: Byte,
    /**
     * 视频数据
     */
    val data: ByteArray
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): LiveVideoData {
            // 大端
            val cid = buffer.long
            val groupId = buffer.get()
            val channelId = buffer.get()
            val type = buffer.get()
            val dataSize = buffer.int

            // This switches the caller's buffer itself and leaves it little-endian after return.
            // Any later read from the same buffer uses that order.
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // 小端
            val sequence = buffer.int
            val count = buffer.short
            val index = buffer.short
            val bodyMaxSize = buffer.short
            var bodySize = buffer.short

            val fps = if (index == 0.toShort()) {
                // On the first chunk bodySize includes the fps byte, so it is cut to the payload
                // length. For example, 1001 becomes 1000.
                bodySize--
                buffer.get()
            } else 0

            // An out-of-range size gives an empty payload and does not consume the body bytes, but
            // the out-of-range bodySize is still stored. On index 0, a bodySize of 0 becomes -1
            // and lands here.
            val bytes = if (bodySize >= 0 && bodySize <= bodyMaxSize) {
                val array = ByteArray(bodySize.toInt())
                buffer.get(array)
                array
            } else ByteArray(0)

            return LiveVideoData(
                    cid = cid,
                    groupId = groupId,
                    channelId = channelId,
                    type = type,
                    dataSize = dataSize,
                    sequence = sequence,
                    count = count,
                    index = index,
                    bodyMaxSize = bodyMaxSize,
                    bodySize = bodySize,
                    fps = fps,
                    data = bytes
            )
        }
    }
}
