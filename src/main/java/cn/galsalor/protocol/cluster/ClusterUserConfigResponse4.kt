/*
 * Decodes a per-user group config reply: cluster id and flags first, then
 * ClusterUserConfig.fromBuffer reads on from the current position, so config is set only after
 * decode has run.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterUserConfigResponse4 : ReceivedBody() {
    /**
     * 群id
     */
    var clusterId: Long = 0
        private set

    /**
     * 服务标志
     */
    var flags: Short = 0
        private set

    /**
     * 配置
     */
    lateinit var config: ClusterUserConfig

    override fun decode(buffer: ByteBuffer) {
        clusterId = buffer.getLong()
        flags = buffer.getShort()
        config = ClusterUserConfig.fromBuffer(buffer)
    }

}
