/*
 * Decodes the result code, cluster UID, flags and a ClusterUserConfig in sequence without checking
 * the code, so all four are read whatever the result is.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterUserConfigResult: ReceivedBody() {

    var resultCode:Int = 0
        private set
    var clusterUid:Long = 0
        private set
    var clusterFlags:Short = 0
        private set
    var userConfig : ClusterUserConfig? = null
        private set
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        clusterUid = buffer.long
        clusterFlags = buffer.short
        userConfig = ClusterUserConfig.fromBuffer(buffer)
    }
}
