/*
 * Decodes a batch reply covering several groups or micro groups. It reads a result code, and only
 * on SUCCESS_CODE does it read a version, flags, an unsigned one-byte item count and then that
 * many items. Each item starts with its own code, and that code decides its layout: a full
 * ClusterInfo plus ClusterUserConfig, or just a micro id and type. Any other top-level code leaves
 * every field at its default and fuseList empty.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 一次拉取N个群/微组信息
 */
internal class ClusterFuseBody : ReceivedBody() {
    //结果状态码
    var resultCode: Int = 0
        private set
    //数据结构版本
    var version: Short = 0
        private set
    //信息标签定义
    var flags: Short = 0
        private set
    var fuseList: List<ClusterFuseData> = listOf()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            version = buffer.short
            flags = buffer.short
            // Masking with 0xff reads the count as unsigned, so a byte 0xC8 gives 200 items rather
            // than -56, and the count can be at most 255.
            val size = buffer.get().toInt() and 0xff
            val items = arrayListOf<ClusterFuseData>()
            repeat(size) {
                val itemCode = buffer.int
                if (itemCode == SUCCESS_CODE) {
                    // ClusterInfo must be read before ClusterUserConfig because both advance the
                    // same buffer in wire order.
                    items += ClusterFuseData(
                            itemCode,
                            clusterMicroInfo = null,
                            clusterInfo = ClusterInfo.fromBuffer(buffer),
                            clusterUserConfig = ClusterUserConfig.fromBuffer(buffer)
                    )
                } else {
                    // A failed item carries only a long id and a short type, 10 bytes, in place of
                    // the full info and config.
                    items += ClusterFuseData(itemCode, ClusterMicroInfo(
                            buffer.long, buffer.short), null, null)
                }
            }
            // A read-only copy is published only after every item decodes, so an underflow partway
            // leaves the previous list.
            fuseList = items.toList()
        }
    }
}
