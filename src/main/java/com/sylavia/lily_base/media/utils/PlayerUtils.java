/*
 * Static helpers for the player: finding the Activity behind a Context, formatting a millisecond
 * time for display, and copying a list.
 */
package com.sylavia.lily_base.media.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 播放器工具类
 */
public class PlayerUtils {

    /**
     * 从Context中找到Activity
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Walks the wrapper chain through getBaseContext until an Activity is found. A chain
            // that ends in a context that is not a wrapper gives null.
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 格式化时间 mm:ss 或 HH:mm:ss
     */
    public static String stringForTime(int timeMs) {
        // Integer division drops the leftover milliseconds. Example: 3725000 ms is 1 h 2 min 5 s
        // and gives 1:02:05, while 65000 ms gives 01:05.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 集合的快照，遍历时可以安全地增删监听
     */
    public static <T> List<T> getSnapshot(List<T> other) {
        // Returns a copy, so the caller can iterate while the original list changes. A null list
        // throws.
        return new ArrayList<>(other);
    }
}
