package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 修改群的全员设置: 群号 + 群类型 + 操作(1 置位, 0 清除) + 设置位;
 * 回包(OperationResultBody)带回 operation 与 count(设置位)
 */
class GlobalMemberSettingsBody(
    private val clusterId: Long,
    private val clusterType: Short,
    private val operation: Byte,
    private val setting: Int
) : SendBody() {

    override fun length(): Int = 8 + 2 + 1 + 4

    override fun encode(): ByteArray =
            ByteBuffer.allocate(length()).putLong(clusterId).putShort(clusterType).put(operation).putInt(setting).array()
}
