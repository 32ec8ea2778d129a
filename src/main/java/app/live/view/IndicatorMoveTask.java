/*
 * Holds a from/to pair so that a call to TabIndicator.animateIndicator can be posted as a Runnable
 * and run later, for example after layout.
 */
package app.live.view;

import cn.galsalor.liveroom.widget.TabIndicator;

public class IndicatorMoveTask implements Runnable {
    public final TabIndicator indicator;
    public final int from;
    public final int to;

    public IndicatorMoveTask(TabIndicator indicator, int from, int to) {

        this.indicator = indicator;
        this.from = from;
        this.to = to;
    }

    @Override
    public void run() {
        TabIndicator.animateIndicator(indicator, from, to);
    }
}
