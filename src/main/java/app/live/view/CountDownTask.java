/*
 * A timer task that sends message 1 to the button's tickHandler on each run, so each tick is
 * handled on that handler's thread and not on the timer thread.
 */
package app.live.view;

import cn.galsalor.liveroom.widget.CountDownButton;

import java.util.TimerTask;

public class CountDownTask extends TimerTask {
    public final CountDownButton button;

    public CountDownTask(CountDownButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.tickHandler.sendEmptyMessage(1);
    }
}
