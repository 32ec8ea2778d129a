/*
 * Timer task that steps a RoundProgressBar. When the network time has moved 999 or more past
 * startTime, it reports the time through onJump and resets startTime. Each run adds angleStep to
 * sweepAngle; once the sweep passes 360, it reports onTouchView(true) and cancels the bar's
 * timers.
 */
package app.live.view

import cn.galsalor.common.util.NetworkTime
import cn.galsalor.liveroom.widget.RoundProgressBar

import java.util.TimerTask

class RoundProgressTask(private val roundProgressBar: RoundProgressBar) : TimerTask() {

    override fun run() {
        val duration = NetworkTime.getInstance().currentNetworkTime
        if (duration - roundProgressBar.startTime >= 999) {
            if (roundProgressBar.clickListener != null) {
                roundProgressBar.clickListener?.onJump(NetworkTime.getInstance().currentNetworkTime)
            }
            roundProgressBar.startTime = duration
        }
        roundProgressBar.sweepAngle += roundProgressBar.angleStep
        if (roundProgressBar.sweepAngle > 360) {
            if (roundProgressBar.clickListener != null) {
                roundProgressBar.clickListener?.onTouchView(true)
            }
            roundProgressBar.cancelTimers()
        }
        // postInvalidate is used because the timer runs off the UI thread.
        roundProgressBar.postInvalidate()
    }

}
