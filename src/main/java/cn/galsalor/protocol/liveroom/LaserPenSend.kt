/*
 * Builds a laser pen payload in a buffer sized by length(): cid, group id, channel id, then two
 * ints and an x/y pair of doubles for each point.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 激光笔数据（发送）
 */
class LaserPenSend(data: LaserPenData): SendBody() {

    private val laserPenData = data

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        with(buffer) {
            putLong(laserPenData.cid)
            put(laserPenData.groupId)
            put(laserPenData.channelId)
            // This int counts the following count int plus 16 bytes per point. With 2 points it
            // writes 36, and length() gives 18 + 32 = 50.
            putInt(laserPenData.points.size * 16 + 4)
            putInt(laserPenData.points.size)
            laserPenData.points.forEach {
                putDouble(it.x)
                putDouble(it.y)
            }
        }
        return buffer.array()
    }

    override fun length(): Int {
        return 18 + laserPenData.points.size * 16
    }
}
