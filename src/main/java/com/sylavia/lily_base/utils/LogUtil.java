/*
 * Thin wrappers over android.util.Log for the verbose, debug, info and error levels, each taking a
 * tag and a message.
 */
package com.sylavia.lily_base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
