/*
 * A per-tag logger that reads LoggerFactory's shared flags and delegate on every call. When
 * enableLog is true, each message goes to the injected ILogger if one is set, otherwise to
 * android.util.Log under the same tag.
 */
package cn.galsalor.logger

import android.util.Log

/**
 * 日志工具类
 */
class Logger constructor(private var tag: String) {

    /**
     * 打印日志
     */
    fun debug(msg: String) {
        if (LoggerFactory.enableLog) {
            // The delegate call returns Unit, which is non-null, so the fallback to Log runs only
            // when no delegate is injected.
            LoggerFactory.delegate?.debug(tag, msg) ?: Log.d(tag, msg)
        }
    }

    /**
     * 打印调试日志
     */
    fun debug(receive: () -> String) {
        // The lambda runs only when isDebug is true, and the message still prints only if
        // enableLog is also true.
        if (LoggerFactory.isDebug) {
            debug(receive())
        }
    }

    /**
     * 打印错误日志
     * @param msg
     */
    fun error(msg: String) {
        if (LoggerFactory.enableLog) {
            LoggerFactory.delegate?.error(tag, msg) ?: Log.e(tag, msg)
        }
    }

    /**
     * 打印信息日志
     */
    fun info(msg: String) {
        if (LoggerFactory.enableLog) {
            LoggerFactory.delegate?.info(tag, msg) ?: Log.i(tag, msg)
        }
    }

    /**
     * 打印信息日志
     */
    fun info(receive: () -> String) {
        // Unlike the debug overload, the lambda always runs here; the result is dropped if
        // enableLog is false.
        info(receive())
    }

    /**
     * 更改tag
     * @param tag 新的tag
     */
    fun updateTag(tag: String) {
        // Only later calls on this Logger use the new tag.
        this.tag = tag
    }

    /**
     * 打印警告日志
     * @param msg
     */
    fun warn(msg: String) {
        if (LoggerFactory.enableLog) {
            LoggerFactory.delegate?.warn(tag, msg) ?: Log.w(tag, msg)
        }
    }

}
