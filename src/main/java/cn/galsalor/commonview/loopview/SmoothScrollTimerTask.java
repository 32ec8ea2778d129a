/*
 * Scrolls a LoopView by a fixed offset in shrinking steps. Each run adds a tenth of the remaining
 * distance (at least one unit) to totalScrollY and posts message 1000 to the view's handler. Once
 * nothing remains, it cancels the scheduled future and posts 3000.
 */
package cn.galsalor.commonview.loopview;

final class SmoothScrollTimerTask implements Runnable
{

    SmoothScrollTimerTask(LoopView loopview, int offset)
    {
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks "not started yet", so the first run copies offset into the
        // remaining distance.
        realTotalOffset = 0x7fffffff;
        realOffset = 0;
    }

    public final void run()
    {
        if (realTotalOffset == 0x7fffffff)
        {
            realTotalOffset = offset;
        }
        // The tenth is truncated: a remaining 25 gives a step of 2, leaving 23. Below 10 it
        // truncates to 0 and is forced to ±1 so the remaining distance still reaches zero.
        realOffset = (int)((float)realTotalOffset * 0.1F);
        if (realOffset == 0)
        {
            if (realTotalOffset < 0)
            {
                realOffset = -1;
            } else
            {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 0)
        {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
            return;
        } else
        {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);
            realTotalOffset = realTotalOffset - realOffset;
            return;
        }
    }

    final LoopView loopView;
    int offset;
    int realOffset;
    int realTotalOffset;
}
