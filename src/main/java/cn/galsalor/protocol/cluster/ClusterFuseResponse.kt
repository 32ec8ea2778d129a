/*
 * Decodes a fuse reply in the same outer layout as the detail reply. The difference is that every
 * entry carries a ClusterMicroInfo, and only successful entries add a ClusterUserConfig.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterFuseResponse : ReceivedBody(){
    var resultCode: Int = 0
        private set
    var maxCount :Short = 0
        private set
    var flags : Short = 0
        private set
    var fuseDataList : List<ClusterFuseData> = emptyList()
        private set


    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            maxCount  =buffer.short
            flags  = buffer.short
            val count = buffer.get().toInt().and(0xff)
            val fuseInfoList = ArrayList<ClusterFuseData>()
            for (index in 0 until count){

                val code = buffer.int
                // Kotlin evaluates arguments left to right, so the long is read before the short.
                // Both are consumed whatever the entry code is.
                val info = ClusterMicroInfo(buffer.long,buffer.short)
                // The user config follows only a successful code. Reading it for other codes would
                // misalign every later entry in the buffer.
                if(code == SUCCESS_CODE) fuseInfoList.add(ClusterFuseData(code,info,null,ClusterUserConfig.fromBuffer(buffer)))
                else fuseInfoList.add(ClusterFuseData(code,info,null,null))

            }
            this.fuseDataList = fuseInfoList.toList()
        }
    }
}
