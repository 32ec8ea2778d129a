/*
 * Calls the owning LoopView's item-selected listener with whatever item is selected at the moment
 * the runnable executes.
 */
package cn.galsalor.commonview.loopview;

final class OnItemSelectedRunnable implements Runnable
{
    OnItemSelectedRunnable(LoopView loopView)
    {
        this.loopView = loopView;
    }

    public final void run()
    {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }

    final LoopView loopView;
}
