package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-report SDK (closed; no report server here). initCrashReport installs
 * an uncaught-exception handler that logs the crash with the app id and the strategy's package,
 * version and channel, then hands it on to the handler that was there before, so the process still
 * ends as it would without the SDK.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";
    private static volatile String reportAppId;
    private static volatile String reportStrategy;

    /**
     * The strategy's version, package and channel go with each logged crash.
     */
    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        // the handler goes in once per process; a later init only changes the app id it reports
        if (reportAppId == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                Log.e(TAG, "crash in " + thread.getName() + " (app " + reportAppId + ", " + reportStrategy + ")", throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        reportAppId = appId;
        reportStrategy = strategy.getAppPackageName() + " " + strategy.getAppVersion() + " channel " + strategy.getAppChannel();
        if (isDebug) {
            Log.d(TAG, "crash report on for " + appId);
        }
    }

    /**
     * Report settings that go with each logged crash.
     */
    public static class UserStrategy {
        private final Context context;
        private String appVersion;
        private String appPackageName;
        private String appChannel;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public String getAppChannel() {
            return appChannel;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }
    }
}
