/*
 * Decodes a per-user cluster config reply. It always reads the result code, and only on
 * SUCCESS_CODE does it read the cluster UID, flags and a ClusterUserConfig; otherwise userConfig
 * stays null.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterUserConfigReply: ReceivedBody(){

    var resultCode:Int = 0
        private set
    var clusterUid :Long= 0
        private set
    var clusterFlags :Short= 0
        private set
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
