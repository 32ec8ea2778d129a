/*
 * Eases a LoopView scroll by a fixed offset, adding a tenth of the remaining distance to
 * totalScrollY on each run and posting message 1000, then stopping with message 3000 once nothing
 * remains.
 */
package com.sylavia.lily_login.utils;

final class SmoothScrollTimerTask implements Runnable {
    int realTotalOffset;
    int realOffset;
    int offset;
    final LoopView loopView;

    SmoothScrollTimerTask(LoopView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        // MAX_VALUE marks "not started"; the first run loads offset.
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // 每次滚动剩余距离的十分之一, 至少滚动1
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset -= realOffset;
        }
    }
}
