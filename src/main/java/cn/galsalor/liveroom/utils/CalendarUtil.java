/*
 * Splits an epoch-millisecond time into calendar fields in the device's default time zone.
 */
package cn.galsalor.liveroom.utils;

import java.util.Calendar;

/**
 * 日历换算
 */
public class CalendarUtil {

    /**
     * 毫秒时间(本地时区)拆成 年, 月(1~12), 日, 时, 分, 秒
     */
    public static int[] getYMDHMS(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Calendar.MONTH counts from 0, hence the +1, so January comes out as 1. HOUR_OF_DAY gives
        // 0 to 23.
        return new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
    }
}
