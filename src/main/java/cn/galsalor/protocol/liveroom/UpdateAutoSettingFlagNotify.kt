/*
 * Decodes a notice that a room's automatic settings switch has changed: five longs and then one
 * byte, 41 bytes read in field order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 更新房间自动配置开关
 * */
class UpdateAutoSettingFlagNotify : ReceivedBody(){
    /**
     * All fields start at zero and keep those values until decode runs.
     */
    var courseId: Long = 0L
    var sid: Long = 0L
    var cid: Long = 0L
    var timeTag: Long = 0L
    var settingFlag: Long = 0L
    var autoSet: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        sid = buffer.long
        cid = buffer.long
        timeTag = buffer.long
        settingFlag = buffer.long
        autoSet = buffer.get()
    }
}
