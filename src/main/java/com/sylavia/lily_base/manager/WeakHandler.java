/*
 * A Handler that holds its listener only through a weak reference and forwards each message to it
 * on the given looper, so pending messages do not keep the listener reachable.
 */
package com.sylavia.lily_base.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Function: 弱引用handel 解决内存泄漏
 */
public class WeakHandler<T extends WeakHandler.MessageListener> extends Handler {

    private final WeakReference<T> mReference;

    public WeakHandler(Looper looper, T t) {
        super(looper);
        mReference = new WeakReference<>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the listener has been collected or clear() was called, the message is silently
        // dropped.
        final T t = getOwner();
        if (t != null) {
            t.handleMessage(msg);
        }
    }

    private T getOwner() {
        return mReference.get();
    }

    /**
     * Clears the reference to the owner.
     */
    public void clear() {
        mReference.clear();
    }


    public interface MessageListener {

        void handleMessage(Message msg);
    }
}
