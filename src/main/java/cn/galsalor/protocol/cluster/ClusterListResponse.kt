/*
 * Decodes one page of the user's clusters. It reads a result code and, on success, the total
 * count, the page size and the cluster entries, each with its own member list.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 获取我的所有集群
 *
 */
class ClusterListResponse : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var totalCount: Short = 0
        private set

    var pageSize: Short = 0
        private set

    var members: List<ClusterMembersInfo> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.apply {
            resultCode = getInt()
            if (resultCode == SUCCESS_CODE) {
                totalCount = getShort()
                pageSize = getShort()
                // The entry count is an unsigned byte, so a raw byte of -1 gives 255 entries.
                val size = 0xFF and get().toInt()
                members = (0 until size).map {
                    //长度
                    getInt()
                    ClusterMembersInfo(
                        getLong(),
                        getShort(),
                        getLong(),
                        (0 until (0xFFFF and getShort().toInt())).map {
                            ClusterMemberInfo.fromBuffer(buffer)
                        }
                    )
                }.filter {
                    // Every entry is read in full before filtering, so dropping entries whose id
                    // is not positive keeps the buffer aligned.
                    it.clusterId > 0
                }
            }
        }
    }

}
