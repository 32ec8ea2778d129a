/*
 * Decodes a batch of name lookups. It reads a result code and, on success, the totals, the page
 * size and up to 255 entries, each holding its own result, a long, a short and a name.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 批量获取指定用户的名称信息
 *
 */
class ClusterMemberListResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set
    var totalCount: Short = 0
        private set
    var pageSize: Short = 0
        private set

    var members: List<ClusterNameResult> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.apply {
            resultCode = getInt()
            if (resultCode == SUCCESS_CODE) {
                totalCount = getShort()
                pageSize = getShort()
                val size = 0xFF and get().toInt()
                members = (0 until size).map {
                    // The result of each entry is read first because the name string is on the
                    // wire only when that result is 0. Entries with any other result read no
                    // string bytes.
                    val result = getInt()
                    ClusterNameResult(
                        result,
                        getLong(),
                        getShort(),
                        if (result == 0) ProtocolUtils.readString(buffer) else ""
                    )
                }
            }
        }
    }

}
