/*
 * Runnable for a timed fling in LoopView: each run adds a fixed step to scrollOffset and asks the
 * handler to redraw, while velocity counts down by 20 from 2000. Once it reaches 20 or less, the
 * run cancels the scroll and sends message 2000 to settle.
 */
package loopview.scroll;

import cn.galsalor.liveroom.widget.loopview.LoopView;

public final class FlingScroller implements Runnable {
    public float currentVelocity;
    public final float itemHeight;
    public final LoopView loopView;

    public float finalOffset;
    public float flingSpeed;
    public float velocity;

    public FlingScroller(LoopView loopView) {
        this.loopView = loopView;
        itemHeight = loopView.lineSpacing * loopView.itemHeight;
        computeFinalOffset();
        // 初始标记值，首次运行时替换为 2000
        velocity = 2.1474836E9F;
    }

    public final void computeFinalOffset() {
        int loopSize = loopView.items.size();
        if(loopSize <= 0 || itemHeight <= 0) {
            return;
        }
        // With 10 items 40 high this gives 2400/400 = 6 rounds; at currentIndex 3 finalOffset is
        // 40*(60-3+1) = 2320, and each step adds 20*2320/3000, about 15 pixels.
        float roundCount = 2400f/(loopSize*itemHeight);
        this.finalOffset = this.itemHeight*(loopSize * Math.round(roundCount) - this.loopView.currentIndex + 1);
        this.flingSpeed = this.finalOffset /3000f;
    }

    @Override
    public final void run() {
        if(2.1474836E9F == this.velocity) {
            velocity = 2000;
        }

        // Starting at 2000 and dropping 20 per run, the fling stops on the 100th run.
        if(Math.abs(this.velocity) >= 0 && Math.abs(velocity) <= 20) {
            this.loopView.cancelScroll();
            this.loopView.handler.sendEmptyMessage(2000);
        } else {
            currentVelocity = 20 * flingSpeed;
            int scollOffset = (int) (this.loopView.scrollOffset + 20 * flingSpeed);
            loopView.scrollOffset = scollOffset;
            if(!this.loopView.isLoop) {
                int sizeMin = -loopView.currentIndex;
                float cutMin = itemHeight * sizeMin;
                // Without looping, reaching either end jumps the offset back inside the list and
                // sets velocity to ±40, so exactly one more step runs before stopping.
                if(scollOffset <= (int)cutMin) {
                    this.loopView.scrollOffset = (int) (itemHeight * (2 + sizeMin));
                    velocity = 40f;
                } else {
                    int lastIndex = this.loopView.items.size() - 1;
                    float cutMax = itemHeight *(lastIndex - this.loopView.currentIndex);
                    if(scollOffset >= (int)cutMax) {
                        this.loopView.scrollOffset = (int)((lastIndex - 2 - this.loopView.currentIndex) * itemHeight);
                        velocity = -40f;
                    }
                }
            } else if(Math.abs(velocity) > 20 && Math.abs(velocity) <= 40)
                this.loopView.scrollOffset = (int) finalOffset;

            float _velocity;
            if(velocity < 0) {
                _velocity = velocity + 20;
            } else {
                _velocity = velocity - 20;
            }

            velocity = _velocity;
            this.loopView.handler.sendEmptyMessage(1000);
        }

    }
}
