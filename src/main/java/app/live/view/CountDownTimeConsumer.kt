/*
 * Consumes ticks t and shows (currentClassTime + t)×1000, counting upward. For example, 120 and 5
 * show 125000.
 */
package app.live.view

import cn.galsalor.liveroom.widget.CountDownClock

import io.reactivex.functions.Consumer

class CountDownTimeConsumer(private val countDownClock: CountDownClock,
                            private val currentClassTime: Long
) :
        Consumer<Long> {
    override fun accept(t: Long?) {
        countDownClock.setCountDownTime((currentClassTime + t!!) * 1000)
    }


}
