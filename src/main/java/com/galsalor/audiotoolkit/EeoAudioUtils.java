/*
 * Holds the audio module's default sample rate, which starts at 16000 Hz and can be overridden,
 * plus static checks on the Android version, the emulator and the current thread, and a
 * device-info log line. The three sample-rate methods synchronize on the class, so a rate set on
 * one thread is seen by readers on others.
 */
package com.galsalor.audiotoolkit;

import android.os.Build;

import cn.galsalor.classin.logger.EOLogger;

/**
 * 音频模块的系统版本/设备判断与默认参数
 */
public final class EeoAudioUtils {

    private static final int DEFAULT_SAMPLE_RATE_HZ = 16000;

    private static int defaultSampleRateHz = DEFAULT_SAMPLE_RATE_HZ;
    private static boolean isDefaultSampleRateOverridden = false;

    private EeoAudioUtils() {
    }

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        // The flag is never cleared, so after any call isDefaultSampleRateOverridden stays true,
        // even if 16000 is set again.
        isDefaultSampleRateOverridden = true;
        defaultSampleRateHz = sampleRateHz;
    }

    public static synchronized boolean isDefaultSampleRateOverridden() {
        return isDefaultSampleRateOverridden;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }

    public static boolean runningOnGingerBreadOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean runningOnJellyBeanMR1OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean runningOnEmulator() {
        // Both must match: the hardware name is goldfish, and the brand begins with generic_.
        return Build.HARDWARE.equals("goldfish") && Build.BRAND.startsWith("generic_");
    }

    public static String getThreadInfo() {
        // For example, "@[name=main, id=2]", built from the calling thread.
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static void logDeviceInfo(String tag) {
        EOLogger.i(tag, "Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE
                + ", Brand: " + Build.BRAND + ", Device: " + Build.DEVICE + ", Id: " + Build.ID
                + ", Hardware: " + Build.HARDWARE + ", Manufacturer: " + Build.MANUFACTURER
                + ", Model: " + Build.MODEL + ", Product: " + Build.PRODUCT);
    }
}
