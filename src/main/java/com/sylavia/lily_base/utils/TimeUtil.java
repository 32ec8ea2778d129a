/*
 * Formats times as text: the current time, a relative chat-style label for a millisecond
 * timestamp, and a timestamp in a pattern the caller supplies. getShortTime checks the elapsed
 * minutes first and only then compares calendar days and years in the default time zone.
 */
package com.sylavia.lily_base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 消息时间：一分钟内“刚刚”，一小时内“x分钟前”，今天“HH:mm”，昨天“昨天 HH:mm”，今年“MM-dd”，更早“yyyy-MM-dd”
     *
     * @param time 毫秒
     */
    public static String getShortTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff, which skips both relative branches, so it is
        // labeled by calendar day instead.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Integer division truncates: 150,000 ms ago gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (isSameDay(target, today)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        // today now holds yesterday's date. DAY_OF_YEAR arithmetic rolls into the previous year on
        // January 1.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(target, today)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        }
        // A fresh Calendar is needed because today was shifted back a day, which on January 1
        // would point to last year.
        if (target.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 毫秒时间按格式输出，再按同一格式校验一次
     */
    public static String longToString(long currentTime, String formatType) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.CHINA);
        String text = format.format(new Date(currentTime));
        // The parse result is discarded. The call only checks that the pattern can read its own
        // output, and throws ParseException if it cannot.
        format.parse(text);
        return text;
    }
}
