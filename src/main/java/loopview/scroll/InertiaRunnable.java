/*
 * Scheduled step that eases LoopView through a set distance: each run moves 10% of what remains,
 * at least one pixel, and requests a redraw. Once nothing remains, it cancels the scroll and sends
 * message 3000.
 */
package loopview.scroll;

import cn.galsalor.liveroom.widget.loopview.LoopView;

public final class InertiaRunnable implements Runnable {
    public final LoopView loopView;
    public int realTotalOffset;
    public int realOffset;
    public int offset;

    public InertiaRunnable(LoopView loopView, int realTotalOffset) {
        this.loopView = loopView;
        this.realTotalOffset = realTotalOffset;
        this.realOffset = Integer.MAX_VALUE;
        this.offset = 0;
    }

    @Override
    public final void run() {
        if(Integer.MAX_VALUE == this.realOffset) {
            this.realOffset = this.realTotalOffset;
        }

        // With -25 remaining the step is -2, leaving -23; once a tenth truncates to 0, the step
        // becomes ±1.
        this.offset = (int)((float)this.realOffset * 0.1F);
        if(this.offset == 0) {
            if(this.realOffset < 0) {
                this.offset = -1;
            } else {
                this.offset = 1;
            }
        }

        if(Math.abs(this.realOffset) <= 0) {
            loopView.cancelScroll();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.scrollOffset = loopView.scrollOffset + offset;
            loopView.handler.sendEmptyMessage(1000);
            this.realOffset = this.realOffset - offset;
        }
    }
}
