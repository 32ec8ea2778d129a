/*
 * Detects stalls on the main thread: startMonitor schedules a stack dump on a private background
 * thread one second later, and removeMonitor cancels it. The dump only appears when the work
 * between the two calls runs past the limit, so each start must be followed by a remove.
 */
package com.sylavia.lily_base.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.sylavia.lily_base.utils.LogUtil;

/**
 * 主线程卡顿监控：消息开始分发时在后台线程定时，超过 TIME_BLOCK 毫秒仍未结束就打印主线程当前的调用栈
 */
public class LogMonitor {

    private static final String TAG = "BlockDetect";
    private static final long TIME_BLOCK = 1000L;
    /**
     * Created eagerly when the class loads, and its constructor starts the background thread at
     * that moment.
     */
    private static final LogMonitor sInstance = new LogMonitor();
    private final Handler mIoHandler;

    private final Runnable mLogRunnable = () -> {
        StringBuilder sb = new StringBuilder();
        // Reads the main thread's stack as it stands when the delay expires, writing one frame per
        // line.
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            sb.append(element.toString()).append("\n");
        }
        LogUtil.e(TAG, sb.toString());
    };

    private LogMonitor() {
        HandlerThread logThread = new HandlerThread("log");
        logThread.start();
        mIoHandler = new Handler(logThread.getLooper());
    }

    public static LogMonitor getInstance() {
        return sInstance;
    }

    public void startMonitor() {
        mIoHandler.postDelayed(mLogRunnable, TIME_BLOCK);
    }

    public void removeMonitor() {
        mIoHandler.removeCallbacks(mLogRunnable);
    }
}
