/*
 * Consumes ticks t and shows (total − t)×1000 on the clock. For example, a total of 60 with t of
 * 15 shows 45000. Once total − t ≤ 0 it shows 0, turns the clock red and disposes the clock's
 * disposable.
 */
package app.live.view

import android.graphics.Color

import cn.galsalor.liveroom.widget.CountDownClock

import io.reactivex.functions.Consumer

class CountDownTickConsumer(private val countDownClock: CountDownClock,private val totalCountDownTime: Long):
        Consumer<Long> {
    override fun accept(t: Long?) {
        if (totalCountDownTime - t!! <= 0) {
            countDownClock.setCountDownTime(0)
            countDownClock.setCountDownClockWarning(Color.RED)
            countDownClock.disposable?.dispose()
        } else {
            countDownClock.setCountDownTime((totalCountDownTime - t) * 1000)
        }
    }
}
