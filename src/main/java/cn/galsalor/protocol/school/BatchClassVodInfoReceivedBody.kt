/*
 * Decodes a batch of per-class VOD info. It reads a result code and, only on success, sid,
 * courseId, totals, a continue flag and classNum entries, each a class id followed by a VodInfo.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class BatchClassVodInfoReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var sid : Long = 0
    var courseId: Long = 0
    lateinit var classVodInfos: List<ClassVodInfo>
    var totalClassNum : Int = 0
    var isContinue: Byte = 0
    var classNum: Int = 0
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other code nothing more is read and classVodInfos stays uninitialized, so reading
        // it throws UninitializedPropertyAccessException.
        if(resultCode == SUCCESS_CODE){
            sid = buffer.long
            courseId = buffer.long
            totalClassNum = buffer.int
            isContinue = buffer.get()
            classNum = buffer.int
            val list = ArrayList<ClassVodInfo>(classNum.coerceIn(0, buffer.remaining()))
            for (i in 0 until classNum) {
                val classId = buffer.long
                val vodInfos = VodInfo.fromBuffer(buffer)
                list.add(ClassVodInfo(classId,vodInfos))
            }
            classVodInfos = list
        }
    }
}
