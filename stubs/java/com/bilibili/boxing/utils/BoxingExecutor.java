/*
 * Stand-in for com.bilibili.boxing (not served): the picker library's executor; only runUI, which
 * posts a task to the main thread.
 */
package com.bilibili.boxing.utils;

import android.os.Handler;
import android.os.Looper;

public final class BoxingExecutor {

    private static final BoxingExecutor INSTANCE = new BoxingExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BoxingExecutor getInstance() {
        return INSTANCE;
    }

    public void runUI(Runnable runnable) {
        handler.post(runnable);
    }
}
