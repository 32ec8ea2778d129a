/*
 * Decodes the reply to entering a room. When the result code equals SUCCESS_CODE, it reads the
 * room ids, the group id and a list of command/version pairs into commandMap.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class NewEnterRoomCompleteReceivedBody : ReceivedBody(){
    var resultCode = 0
    var courseId = 0L
    var schoolId = 0L
    var classId = 0L
    var groupId = 0
    var commandNum = 0
    var commandMap: ConcurrentMap<Int,Int> = ConcurrentHashMap()
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            courseId = buffer.long
            schoolId = buffer.long
            classId = buffer.long
            groupId = buffer.get().toUByte().toInt()
            // The count is an unsigned byte, allowing up to 255 pairs of 8 bytes each.
            commandNum = buffer.get().toUByte().toInt()
            for(i in 0 until commandNum){
                val command = buffer.int
                val version = buffer.int
                // If a command repeats, the last version read wins. The map is not cleared before
                // decoding.
                commandMap[command] = version
            }
        }
    }
}
