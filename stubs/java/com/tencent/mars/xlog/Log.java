package com.tencent.mars.xlog;

/**
 * Stand-in for mars xlog's Log facade (not served): forwards to the installed LogImp (Xlog), or to
 * android.util.Log before one is set.
 */
public class Log {

    public interface LogImp {
        void logD(String tag, String msg);

        void logI(String tag, String msg);

        void logW(String tag, String msg);

        void logE(String tag, String msg);
    }

    private static LogImp imp;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static LogImp getImpl() {
        return imp;
    }

    public static void d(String tag, String msg) {
        if (imp != null) imp.logD(tag, msg); else android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (imp != null) imp.logI(tag, msg); else android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (imp != null) imp.logW(tag, msg); else android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (imp != null) imp.logE(tag, msg); else android.util.Log.e(tag, msg);
    }
}
