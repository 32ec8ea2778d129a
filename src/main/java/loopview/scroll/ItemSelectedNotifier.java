/*
 * Runnable that reports the LoopView's current item to its itemSelectedListener; the handler
 * checks that listener for null before posting it.
 */
package loopview.scroll;

import cn.galsalor.liveroom.widget.loopview.LoopView;

public final class ItemSelectedNotifier implements Runnable {
    public final LoopView loopView;

    public ItemSelectedNotifier(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.itemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
