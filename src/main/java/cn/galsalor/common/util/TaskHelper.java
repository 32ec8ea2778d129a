/*
 * Runs onTick on the main thread every period milliseconds. start removes any pending tick and
 * schedules the first one a full period later, so calling start again restarts the schedule. Each
 * tick reposts itself after onTick returns.
 */
package cn.galsalor.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的周期任务：start 后每隔 period 毫秒调用一次 onTick，cancel 停止。
 */
public abstract class TaskHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long period;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            onTick();
            // Reposting after onTick makes the spacing period plus the time onTick takes.
            handler.postDelayed(this, period);
        }
    };

    public TaskHelper(long period) {
        this.period = period;
    }

    public abstract void onTick();

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, period);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }
}
