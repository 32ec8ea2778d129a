/*
 * Converts dp to pixels using the display metrics of the activity that AppManager reports as
 * current, and falls back to system-wide metrics when there is no such activity.
 */
package com.sylavia.lily_base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sylavia.lily_base.base.AppManager;

/**
 * dp 与 px 换算，按当前页面（屏幕适配后）的密度，没有页面时按系统密度
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, which becomes 5.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    private static DisplayMetrics metrics() {
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity != null ? activity.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }
}
