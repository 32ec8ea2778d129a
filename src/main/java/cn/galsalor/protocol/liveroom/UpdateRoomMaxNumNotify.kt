/*
 * Decodes a room capacity change: five longs (course, sid, cid, time tag, setting flag), followed
 * by the new maximum member count as a four-byte int.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class UpdateRoomMaxNumNotify : ReceivedBody() {

    var courseId = 0L

    var sid = 0L

    var cid = 0L

    var timeTag = 0L

    var settingFlag = 0L

    var maxNum = 0

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        settingFlag = buffer.long
        maxNum = buffer.int
    }
}
