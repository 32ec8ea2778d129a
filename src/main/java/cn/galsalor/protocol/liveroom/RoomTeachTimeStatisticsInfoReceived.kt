package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class RoomTeachTimeStatisticsInfoReceived : ReceivedBody() {
    var resultCode = 0
    var statisticsInfo : RoomTeachTimeStatisticsInfo? = null

    /**
     * if {@link resultCode} == SUCCESS_CODE, {@link statisticsInfo} is available
     * @param buffer origin buffer
     */
    override fun decode(buffer: ByteBuffer) {
        // Everything after the result code is read only on success, so statisticsInfo stays null
        // for any other code.
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            statisticsInfo = RoomTeachTimeStatisticsInfo.fromBuffer(buffer)
        }
    }
}
