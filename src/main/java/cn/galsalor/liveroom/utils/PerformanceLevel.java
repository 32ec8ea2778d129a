/*
 * Computes once, when the class loads, whether Build.BRAND is on the video animation whitelist.
 */
package cn.galsalor.liveroom.utils;

import android.os.Build;

public class PerformanceLevel {

    public static final boolean videoAnimSupported = WhiteListUtils.containsVideoAnimKey(Build.BRAND);
}
