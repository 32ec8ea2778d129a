/*
 * Static helpers for several jobs: app version and debug flag, process name, cache and file paths,
 * screen size and dp conversion, hiding the navigation bar, deciding when to hide the keyboard, a
 * 500ms click throttle, a password pattern, and date or duration formatting. The date helpers
 * build a fresh SimpleDateFormat on each call and use the device's default time zone. The duration
 * helpers use plain integer arithmetic. The click throttle keeps one static timestamp that every
 * caller in the process shares.
 */
package com.sylavia.lily_base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.sylavia.lily_base.base.AppManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 系统相关工具：版本、进程、屏幕、缓存路径、时间格式
 */
public class SystemUtil {

    public static final String FILE_NOT_EXIST = "资源文件不存在";
    /**
     * Time of the last click that isFastDoubleClick accepted. Because it is static, one click
     * anywhere blocks the next click anywhere else within the window.
     */
    private static long lastClickTime;

    /**
     * 当前应用是否为可调试（debug）版本
     */
    public static boolean isDebugVersion() {
        Application app = AppManager.getAppManager().getApplication();
        // Before AppManager has an Application, this reports false rather than throwing.
        if (app == null) {
            return false;
        }
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for missing package info, just as versionName falls back to "" above.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests no extra data. The only failure caught is the package name not
            // being found, which maps to null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 当前进程名，取不到时用包名
     */
    public static String getAppProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // Processes are matched by pid. If no entry matches, or the service or the list is
                // null, the package name is returned, which can differ from the name of a
                // secondary process.
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 缓存目录下的路径：外部缓存目录优先，没有时用内部缓存目录
     */
    public static String getCacheDir(Context context, String name) {
        // The external cache directory may be null, so the internal one is used instead. Nothing
        // is created for name; it is only appended after a separator.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator + name;
    }

    /**
     * 文件存在时返回原路径，否则返回“资源文件不存在”
     */
    public static String checkDirPath(String path) {
        // Both outcomes are strings, so callers must compare the result against FILE_NOT_EXIST.
        // exists() is true for directories as well as files.
        if (StringUtils.isEmpty(path) || !new File(path).exists()) {
            return FILE_NOT_EXIST;
        }
        return path;
    }

    /**
     * 按 UTF-8 读取文本文件，多行以换行连接；文件不存在时返回空串
     */
    public static String ReadTxtFile(String path) {
        StringBuilder content = new StringBuilder();
        File file = new File(path);
        // Directories and missing paths both log an error and return "".
        if (!file.isFile()) {
            LogUtil.e("SystemUtil", FILE_NOT_EXIST + ":" + path);
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Newlines go only between lines, so the result has no trailing newline and a
                // one-line file comes back as exactly that line.
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(line);
            }
        } catch (IOException e) {
            // After a read error, the text gathered so far is still returned.
            LogUtil.e("SystemUtil", e.getMessage());
        }
        return content.toString();
    }

    /**
     * 屏幕宽高（像素），含状态栏和导航栏
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getRealMetrics counts the status and navigation bars; the fallback uses the
            // context's resource metrics instead.
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dp2px(float dp) {
        return DensityUtils.dip2px(dp);
    }

    public static View getView(ViewGroup parent, int layoutId) {
        // With attachToRoot false, the parent only supplies layout params and the caller must add
        // the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * 隐藏底部导航栏（沉浸式，滑动边缘时临时出现）
     */
    public static void hideNavigationBar(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_HIDE_NAVIGATION lays the content out as if the bar were absent, so the content
        // does not shift when the bar reappears. IMMERSIVE_STICKY lets an edge swipe show the bar
        // briefly without clearing these flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 500ms 内的第二次点击视为重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // The interval must be positive, so a clock that moved backwards or an identical timestamp
        // is not treated as fast. Example: clicks at 1000, 1300 and 1600 ms give false, true,
        // false. The rejected click leaves lastClickTime at 1000, so 1600 is 600 ms later.
        if (0 < interval && interval < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 密码规则：6-16 位，同时包含字母和数字
     */
    public static boolean isLetterDigit(String str) {
        if (str == null) {
            return false;
        }
        // The lookaheads demand at least one digit and one ASCII letter, and the character class
        // limits the whole string to 6 to 16 ASCII letters and digits. "abc123" passes; "abcdef"
        // and "abc 123" fail.
        return Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9A-Za-z]{6,16}$", str);
    }

    /**
     * 点击位置不在当前输入框内时需要收起键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // The view's bounds are taken in window coordinates, so the event's getX/getY must be
            // in the same window coordinate space for the comparison to hold.
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so a touch exactly on the edge counts as outside and hides
            // the keyboard.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 毫秒时间戳 -> yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 毫秒时间戳 -> MM月dd日 HH:mm
     */
    public static String timeStamp2Date2(long time) {
        return format("MM月dd日 HH:mm", time);
    }

    /**
     * 毫秒时间戳 -> yyyy.MM.dd HH:mm
     */
    public static String timeStamp2Date3(long time) {
        return format("yyyy.MM.dd HH:mm", time);
    }

    /**
     * 毫秒时间戳 -> HH:mm
     */
    public static String timeStamp2Date4(long time) {
        return format("HH:mm", time);
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat on each call avoids sharing a formatter that is not thread-safe.
        // Locale.CHINA fixes the digit style, and the 月 and 日 characters in patterns are copied
        // through as literal text.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒 -> mm:ss
     */
    public static String formatTime(long ms) {
        // Minutes are not capped at 59: 3,725,000 ms is 3725 s and prints "62:05". Leftover
        // milliseconds are dropped.
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 毫秒 -> HH:mm:ss
     */
    public static String posTime(long ms) {
        long seconds = ms / 1000;
        // Example: 3,725,000 ms gives 3725 s, printed as "01:02:05".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒 -> mm:ss，满一小时为 HH:mm:ss
     */
    public static String formatTimeS(long seconds) {
        // Examples: 59 s prints "00:59" and 3600 s prints "01:00:00".
        if (seconds >= 3600) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 倒计时毫秒 -> HH:mm:ss
     */
    public static String getTimeFormatStr(long ms) {
        // Produces the same output as posTime.
        return posTime(ms);
    }

    /**
     * 时长（秒） -> m'ss"
     */
    public static String GetStringFromLong(long seconds) {
        // Minutes are unpadded and seconds are padded to two digits: 125 gives 2'05".
        return String.format(Locale.CHINA, "%d'%02d\"", seconds / 60, seconds % 60);
    }
}
