/*
 * On each timer tick, calls runAtFixedRate on every listener in ScreenShareDelegate.receivers, in
 * iteration order, on the Timer's own thread.
 */
package app.blackboard.overlay;

import cn.galsalor.liveroom.controllers.ScreenShareDelegate;
import cn.galsalor.liveroom.controllers.ScreenShareTimerListener;

import java.util.Iterator;
import java.util.TimerTask;

// 定时回调所有屏幕共享计时监听
public final class ScreenShareTimerTask extends TimerTask {
    @Override
    public void run() {
        Iterator<ScreenShareTimerListener> iterator = ScreenShareDelegate.receivers.iterator();

        while (iterator.hasNext()) {
            iterator.next().runAtFixedRate();
        }

    }
}
