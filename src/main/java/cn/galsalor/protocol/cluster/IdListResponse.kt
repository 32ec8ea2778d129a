/*
 * Decodes an id-list reply: a result code and then, only on SUCCESS_CODE, a skipped long and
 * short, a one-byte count, and that many 64-bit ids.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 服务器返回的ID列表
 *
 * @property resultCode Int 响应码
 * @property ids List<Long> 列表
 */
class IdListResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            // 跳过未使用的字段
            buffer.long
            buffer.short
            // The count is masked to an unsigned byte, so 0xFF means 255 ids, not -1.
            val size = buffer.get().toInt() and 0xff
            ids = List(size) { _ -> buffer.long }
        }
    }

    /**
     * This list stays empty when the result code is not SUCCESS_CODE.
     */
    var ids: List<Long> = emptyList()
        private set

}
