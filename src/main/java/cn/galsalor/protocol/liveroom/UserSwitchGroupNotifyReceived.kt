/*
 * Decodes a notice of users switching groups: four header longs, an int count, then that many
 * GroupNotifyItem entries, each parsed by GroupNotifyItem.fromBuffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UserSwitchGroupNotifyReceived : ReceivedBody(){
    var courseId = 0L
    var schoolId = 0L
    var classId = 0L
    var globalUserSetting = 0L
    lateinit var groupNotifyItems : List<GroupNotifyItem>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        globalUserSetting = buffer.long
        val arraySize = buffer.int
        // Capacity is clamped to the bytes remaining, but repeat still runs the full count. A
        // negative count gives an empty list.
        groupNotifyItems = ArrayList<GroupNotifyItem>(arraySize.coerceIn(0, buffer.remaining())).apply {
            repeat(arraySize){
                add(GroupNotifyItem.fromBuffer(buffer))
            }
        }
    }

}
