/*
 * Encodes a message-setting change as an 11-byte big-endian record: group id, group type and one
 * settings byte.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 修改当前用户的群消息设置: 群号 + 群类型 + 消息设置(ClusterUserConfig.msgSettings)
 */
class MsgSettingBody(private val clusterId: Long, private val clusterType: Short, private val msgSettings: Byte) : SendBody() {

    override fun length(): Int = 8 + 2 + 1

    override fun encode(): ByteArray =
            ByteBuffer.allocate(length()).putLong(clusterId).putShort(clusterType).put(msgSettings).array()
}
