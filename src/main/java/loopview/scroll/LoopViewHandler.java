/*
 * Handler for LoopView's scroll messages. 1000 redraws the view, 2000 starts an InertiaRunnable
 * that aligns scrollOffset to a row boundary, and 3000 notifies the item-selected listener 200 ms
 * later.
 */
package loopview.scroll;

import android.os.Handler;
import android.os.Message;

import cn.galsalor.liveroom.widget.loopview.LoopView;

import java.util.concurrent.TimeUnit;

public final class LoopViewHandler extends Handler {
    public final LoopView loopView;

    public LoopViewHandler(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                loopView.invalidate();
                break;
            case 2000:
                LoopView toneDuration = loopView;
                // action is fixed to FLING, so the alignment below runs on every 2000 message.
                LoopView.ACTION action = LoopView.ACTION.FLING;

                toneDuration.cancelScroll();
                // The view was detached and its executor shut down; nothing left to settle.
                if(toneDuration.executor.isShutdown()) {
                    break;
                }
                if(action == LoopView.ACTION.FLING || action == LoopView.ACTION.DAGGLE) {
                    float pendingScroll = toneDuration.lineSpacing * toneDuration.itemHeight;
                    // This is the positive remainder of scrollOffset per row, then negated: with
                    // rows 40 high an offset of 130 gives -10 and -50 gives -30, and both land on
                    // a multiple of 40.
                    toneDuration.pendingScroll = (int) ((toneDuration.scrollOffset % pendingScroll + pendingScroll) % pendingScroll);
                    toneDuration.pendingScroll = -toneDuration.pendingScroll;
                }

                // Runs at once and then every 10 ms; the future is kept in scheduledFuture.
                toneDuration.scheduledFuture = toneDuration.executor.scheduleWithFixedDelay(new InertiaRunnable(toneDuration, toneDuration.pendingScroll), 0, 10, TimeUnit.MILLISECONDS);
                break;
            case 3000:
                if(loopView.itemSelectedListener != null) {
                    loopView.postDelayed(new ItemSelectedNotifier(loopView), 200L);
                }
                break;
        }
    }
}
