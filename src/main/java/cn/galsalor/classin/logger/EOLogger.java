/*
 * Static log calls that look up a logger by tag from LoggerFactory on each call and pass it the
 * message. The i, w and e overloads that take arguments run the message through format first. The
 * one-argument i uses the default tag and does no formatting.
 */
package cn.galsalor.classin.logger;

import android.util.Log;

import cn.galsalor.logger.LoggerFactory;

import java.util.IllegalFormatException;

/**
 * 静态日志入口: 按 tag 转给 LoggerFactory 的记录对象; 消息可带 String.format 参数
 */
public final class EOLogger {

    private static final String DEFAULT_TAG = "EOLogger";

    private EOLogger() {
    }

    public static void i(String msg) {
        LoggerFactory.INSTANCE.getLogger(DEFAULT_TAG).info(msg);
    }

    public static void i(String tag, String msg, Object... args) {
        LoggerFactory.INSTANCE.getLogger(tag).info(format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        LoggerFactory.INSTANCE.getLogger(tag).warn(format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        LoggerFactory.INSTANCE.getLogger(tag).error(format(msg, args));
    }

    public static void e(String tag, Throwable t) {
        // The full stack trace is logged as one error message.
        LoggerFactory.INSTANCE.getLogger(tag).error(Log.getStackTraceString(t));
    }

    public static void e(Throwable t) {
        e(DEFAULT_TAG, t);
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as it is, so a lone % in it does no harm.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            // A pattern that does not match its arguments logs the raw message instead of
            // throwing, e.g. ("%d", "x").
            return msg;
        }
    }
}
