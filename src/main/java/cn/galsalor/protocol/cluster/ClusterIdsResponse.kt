/*
 * Decodes the member UIDs of a cluster. When resultCode equals SUCCESS_CODE it reads the cluster
 * ID, the flags and an int-prefixed array of longs, then consumes a second int-prefixed run of
 * entries.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 返回群成员信息
 * @property resultCode Int
 * @property clusterId Long
 * @property clusterFlags Short
 * @property memberUids LongArray
 */
class ClusterIdsResponse : ReceivedBody(){
    var resultCode : Int = 0
        private set
    var clusterId:Long = 0
        private set
    var clusterFlags:Short = 0
        private set
    var memberUids: LongArray = longArrayOf()
        private set
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            clusterId = buffer.long
            clusterFlags = buffer.short
            val count = buffer.int
            // Rejects a negative count, or one needing more bytes than remain, before allocating;
            // for example, 10 bytes left allows at most 1 UID. Either case surfaces as
            // BufferUnderflowException.
            if (count < 0 || count > buffer.remaining() / 8) {
                throw BufferUnderflowException()
            }
            val tempArray = LongArray(count)
            for (i in 0 until count){
                tempArray[i] = buffer.long
            }
            memberUids = tempArray

            // 跳过其后的条目（每条 int + long）
            val count2 = buffer.int
            for (i in 0 until count2){
                val userId = buffer.int
                val terminalInfo = buffer.long
            }
        }
    }
}
