/*
 * Builds a teaching-timer state record from the holder's previous timer data and its time view,
 * packs it into a fixed binary payload, and sends it as a custom palette through the live-room
 * controller. Each invoke reads holder.timeData before replacing it with the new record, so the
 * start time and pause total are worked out against the last state sent.
 */
package cn.galsalor.liveroom.controllers

import app.blackboard.overlay.TeachingTimeController
import app.classroom.data.TeachingTimeUpData
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.Palette
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SendTeachingTimeAction(
    private val holder: TeachingTimeController,
    private val mode: Int,
    private val forceStart: Boolean,
    private val isClose: Boolean,
    private val resetOnClose: Boolean
) : (LiveRoomController)->Unit {

    override fun invoke(liveRoomController: LiveRoomController) {
        // If no time view is available, nothing is computed or sent.
        val v = holder.ensureTimeView() ?: return
        //发送自定义 Palette Palette_classname=TeachingAidkitTimer2
        val curTime = NetworkTime.getInstance().currentNetworkTime/1000
        val setReq = TeachingTimeUpData()
        setReq.version = 3.toByte()
        setReq.targetNumber = 0.toByte()
        setReq.posX = holder.timeData.posX
        setReq.posY = holder.timeData.posY
        setReq.posZ = v.z.toInt() // 图层
        // A fresh start time is taken when none was recorded, or when mode 1 is requested without
        // forceStart. Otherwise the earlier start is kept.
        setReq.startTime = if (holder.timeData.startTime == 0L || (mode == 1 && !forceStart)) {
            curTime
        } else {
            holder.timeData.startTime
        }
        // Mode -1 keeps the previous status, and any other mode becomes the new status.
        setReq.status = if (mode == -1) holder.timeData.status else mode

        setReq.currentTime = if (mode == 0) 0 else v.getCurrentTime().toInt()

        // Elapsed time since the start, minus the time the view shows. For example, a start of
        // 100, now 160 and a shown 45 gives 15. It is 0 when the previous status was 0 or mode is
        // 0.
        var pauseTotalTime = if (holder.timeData.status == 0 || mode == 0) 0L else
            curTime - holder.timeData.startTime - v.getCurrentTime()
        if (pauseTotalTime < 0) pauseTotalTime = 0
        setReq.pauseTotalTime = pauseTotalTime.toInt()
        holder.logger.info("sendTeachingTimeData $setReq")
        if (isClose) {
            if (resetOnClose) holder.removeTimeView()
        }
        val p = Palette(
            "TeachingAidkitTimer2",
            0L,
            0.toShort(),
            if (isClose) {
                // Closing sends an empty payload instead of the timer fields.
                ByteArray(0)
            } else {
                // 36 bytes in total: two single bytes, two padding bytes, then three ints, a long
                // and three ints. Only the multi-byte values are written little-endian.
                val b = ByteBuffer.allocate(36)
                b.put(setReq.version)
                b.put(setReq.targetNumber)
                b.put(ByteArray(2))
                b.order(ByteOrder.LITTLE_ENDIAN)
                b.putInt(setReq.posX)
                b.putInt(setReq.posY)
                b.putInt(setReq.posZ)
                b.putLong(setReq.startTime)
                b.putInt(setReq.status)
                b.putInt(setReq.currentTime)
                b.putInt(setReq.pauseTotalTime)
                b.array()
            }
        )
        // Stored before sending, so the next invoke builds on this record.
        holder.timeData = setReq
        liveRoomController.sendPalette(
            arrayListOf(
                p
            )
        )
    }

}
