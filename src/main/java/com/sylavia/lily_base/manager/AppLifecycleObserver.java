/*
 * Tracks whether the app is in the foreground and relays that to registered callbacks. Once this
 * singleton is added as an observer to a lifecycle, an ON_RESUME event sets the foreground flag
 * and calls onAppForeground on each callback. An ON_STOP event clears the flag and calls
 * onBackground. Callbacks sit in a concurrent queue, so they can be added or removed from any
 * thread.
 */
package com.sylavia.lily_base.manager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Function: App 前后台监听
 */
public class AppLifecycleObserver implements LifecycleObserver {
    public static final String TAG = AppLifecycleObserver.class.getSimpleName();

    private static volatile AppLifecycleObserver sAppLifecycleObserver = null;

    /**
     * Double-checked locking: the volatile field makes a thread that skips the synchronized block
     * still see a fully constructed instance.
     */
    public static AppLifecycleObserver getInstance() {
        if (sAppLifecycleObserver == null) {
            synchronized (AppLifecycleObserver.class) {
                if (sAppLifecycleObserver == null) {
                    sAppLifecycleObserver = new AppLifecycleObserver();
                }
            }
        }
        return sAppLifecycleObserver;
    }

    public interface LifecycleCallBack {

        void onAppForeground();

        void onBackground();

    }

    private final ConcurrentLinkedQueue<LifecycleCallBack> mLifecycleCallBacks;

    private AppLifecycleObserver() {
        mLifecycleCallBacks = new ConcurrentLinkedQueue<>();
    }

    /**
     * Stays false until the first ON_RESUME is delivered.
     */
    private boolean mIsForeground;

    public boolean isForeground() {
        return mIsForeground;
    }

    /**
     * Nothing stops duplicates, so a callback offered twice is called twice per event; offering
     * null throws NullPointerException.
     */
    public void setLifecycleListener(LifecycleCallBack lifecycleCallBack) {
        mLifecycleCallBacks.offer(lifecycleCallBack);
    }

    /**
     * Removes only the first equal entry, so a callback registered twice needs two calls to remove
     * it fully.
     */
    public void removeLifecycleListener(LifecycleCallBack lifecycleCallBack) {
        final Iterator<LifecycleCallBack> it = mLifecycleCallBacks.iterator();
        while (it.hasNext()) {
            if (lifecycleCallBack.equals(it.next())) {
                it.remove();
                break;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppResume() {
        mIsForeground = true;
        // The queue's iterator is weakly consistent, so a callback that removes itself here does
        // not cause ConcurrentModificationException.
        for (LifecycleCallBack lifecycleCallBack : mLifecycleCallBacks) {
            lifecycleCallBack.onAppForeground();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        mIsForeground = false;
        for (LifecycleCallBack lifecycleCallBack : mLifecycleCallBacks) {
            lifecycleCallBack.onBackground();
        }
    }

}
