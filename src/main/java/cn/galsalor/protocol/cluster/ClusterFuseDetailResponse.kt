/*
 * Decodes a fuse detail reply. It always reads a result code, and only when that code equals
 * SUCCESS_CODE does it read maxCount, flags and a one-byte entry count; otherwise the fields keep
 * their defaults.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterFuseDetailResponse : ReceivedBody() {
    var resultCode: Int = 0
        private set
    var maxCount: Short = 0
        private set
    var flags: Short = 0
        private set
    var fuseDataList: List<ClusterFuseData> = emptyList()
        private set


    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            maxCount = buffer.short
            flags = buffer.short
            // Masking with 0xff reads the count as unsigned, so a byte of 0xFF gives 255 entries
            // rather than -1.
            val count = buffer.get().toInt().and(0xff)
            val fuseInfoList = ArrayList<ClusterFuseData>()
            for (index in 0 until count) {

                val code = buffer.int
                // A successful entry carries a full ClusterInfo. Any other code carries only a
                // long and a short, read into ClusterMicroInfo in that order, with nulls in the
                // remaining positions.
                val data = if(code == SUCCESS_CODE){
                    val info = ClusterInfo.fromBuffer(buffer)
                    ClusterFuseData(code,null,info,null)
                }
                else ClusterFuseData(code,ClusterMicroInfo(buffer.long,buffer.short),null,null)
                fuseInfoList.add(data)

            }
            this.fuseDataList = fuseInfoList.toList()
        }
    }
}
