/*
 * Decodes a list of enrollment applications. On SUCCESS_CODE it reads the cluster ID, a valid
 * short and a short entry count, then reads each entry as long, string, int, int.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class EnrollmentApplyListResponse: ReceivedBody(){

    private var resultCode :Int = 0

    var clusterId :Long= 0


    var valid :Short= 0
    var resultList = emptyList<EnrollmentApplyInfo>()
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            clusterId = buffer.long
            valid = buffer.short
            val size = buffer.short
            // The count is signed: a negative value clamps the capacity to 0 and the loop runs
            // zero times, which gives an empty list.
            val list = ArrayList<EnrollmentApplyInfo>(size.toInt().coerceIn(0, buffer.remaining()))
            for (index in 0 until size){
                list.add(
                        EnrollmentApplyInfo(
                                buffer.long,ProtocolUtils.readString(buffer),buffer.int,buffer.int
                        )
                )
            }
            resultList = list
        }
    }
}
