/*
 * Decodes resultCode first, then reads the cluster UID, flags and a ClusterUserConfig only when
 * that code equals SUCCESS_CODE.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

/**
 * 个人群配置信息
 * @property resultCode Int
 * @property clusterUid Long
 * @property clusterFlags Short
 * @property userConfig ClusterUserConfig?
 */
class ClusterUserConfigResponse : ReceivedBody() {
    var resultCode : Int = 0
        private set
    var clusterUid:Long = 0
        private set
    var clusterFlags:Short = 0
        private set
    /**
     * Stays null whenever resultCode is not SUCCESS_CODE, so callers must check the code or test
     * for null before using it.
     */
    var userConfig : ClusterUserConfig? = null
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            clusterUid = buffer.long
            clusterFlags = buffer.short
            userConfig = ClusterUserConfig.fromBuffer(buffer)
        }
    }
}
