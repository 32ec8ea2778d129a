/*
 * Formats and parses dates and durations for display, mostly through one static SimpleDateFormat
 * and static pattern strings that several methods overwrite. formatSession, formatLessonDate,
 * formatBoardDate and parseString reload YMD_SIM_STRING from string resources, and formatSession
 * also reloads MD_SIM_STRING and only_yesterday. As a result, methods that read these fields
 * later, such as formatDate or formatHW2Time, produce output that depends on which of those ran
 * last. initDateFormat picks a locale and default pattern from the stored language setting.
 * getDetailDay maps Calendar weekday numbers to localized names for several callers.
 */
package cn.galsalor.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.galsalor.classin.logger.EOLogger;
import cn.galsalor.common.R;
import cn.galsalor.common.wrapper.EOPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public final class DateTimeUtil {

    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();
    public static final String YMD_STRING = "yyyy年M月d日";
    public static final String YYM_STRING = "yyyy年M月";
    public final static String MD_STRING = "M月d日";

    /**
     * Non-final because methods below overwrite it from string resources. Any later reader gets
     * the last value written, not this initial pattern.
     */
    public static String YMD_SIM_STRING = "yyyy-MM-dd";
    public static String MD_SIM_STRING = "MM-dd";

    public final static String only_week = "E";

    public static String only_yesterday = "昨天";
    public static final String only_before_yesterday = "前天";
    public static String only_md = "M/d";
    public static String only_ymd = "yy/M/d";
    public static final String only_hm = "HH:mm";

    /**
     * Matches by substring on the stored language, so a tag such as "zh-CN" takes the first
     * branch. Chinese and Japanese get a numeric year-month-day pattern. Spanish, Korean,
     * Vietnamese and any other language get a month-name pattern in the matching locale, with
     * English as the fallback.
     */
    public static SimpleDateFormat initDateFormat() {

        if (EOPref.getKeySetLanguage().contains("zh") || EOPref.getKeySetLanguage().contains("ja")) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else if (EOPref.getKeySetLanguage().contains("es")) {
            return new SimpleDateFormat("MMM d, yyyy", new Locale("es", "ES"));
        } else if (EOPref.getKeySetLanguage().contains("ko")) {
            return new SimpleDateFormat("MMM d, yyyy", Locale.KOREAN);
        } else if (EOPref.getKeySetLanguage().contains("vi")) {
            return new SimpleDateFormat("MMM d, yyyy", new Locale("vi", "VN"));
        } else {
            return new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        }
    }

    /**
     * The timestamp is a string of seconds, turned into milliseconds by appending "000" as text,
     * so "1700" becomes 1700000 ms. Null, empty or the literal "null" give "", while other
     * non-numeric text makes Long.valueOf throw NumberFormatException.
     */
    public static String timeStamp2Data(String timestamp, String format) {
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timestamp + "000")));
    }

    public static String timeStamp2Data(int timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Multiplying by 1000L widens to long, so seconds beyond about 2.1 million do not wrap
        // around in int arithmetic.
        return sdf.format(new Date(Long.valueOf(timestamp * 1000L)));
    }

    public static String dateConverte(Date date) {
        SimpleDateFormat sdf = initDateFormat();
        return sdf.format(date);
    }

    public static String formatDate(Date date) {
        // The pattern has to be reapplied on every call because other methods leave the shared
        // formatter holding a different one.
        mSimpleDateFormat.applyPattern(YMD_SIM_STRING);
        return mSimpleDateFormat.format(date);
    }

    public static String format2Time(long milliSeconds) {
        Date date = new Date(milliSeconds);
        mSimpleDateFormat.applyPattern(only_hm);
        return mSimpleDateFormat.format(date);
    }

    public static CharSequence format2Month(Date date) {
        mSimpleDateFormat.applyPattern(YYM_STRING);
        return mSimpleDateFormat.format(date);
    }


    /**
     * 判断时间展示类型
     *
     */
    public static String formatSession(Context context, Date date, boolean isShowTime) {

        // The resource patterns and the formatter are reset before any branch. This means even a
        // null date still rewrites the shared fields.
        YMD_SIM_STRING = context.getString(R.string.formate_only_ymd);
        MD_SIM_STRING = context.getString(R.string.formate_only_md);
        only_yesterday = context.getString(R.string.formate_yesterday);
        mSimpleDateFormat = initDateFormat();
        if (date != null) {
            Calendar currentCalendar = Calendar.getInstance();
            int currentYear = currentCalendar.get(Calendar.YEAR);
            int currentMonth = currentCalendar.get(Calendar.MONTH);
            int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

            Calendar realCalendar = Calendar.getInstance();
            realCalendar.setTime(date);
            int realYear = realCalendar.get(Calendar.YEAR);
            int realMonth = realCalendar.get(Calendar.MONTH);
            int realDay = realCalendar.get(Calendar.DAY_OF_MONTH);

            // For another month or year, the year is shown only when the year itself differs;
            // otherwise month-day is used, with the time appended when isShowTime is set.
            if (currentYear != realYear || currentMonth != realMonth) {
                if (realYear != currentYear) {
                    mSimpleDateFormat.applyPattern(isShowTime ? YMD_SIM_STRING + " " + only_hm : YMD_SIM_STRING);
                } else {
                    mSimpleDateFormat.applyPattern(isShowTime ? MD_SIM_STRING + " " + only_hm : MD_SIM_STRING);
                }
            } else {
                if (currentDay == realDay) {
                    mSimpleDateFormat.applyPattern(only_hm);
                } else if (currentDay == realDay + 1) {
                    if (isShowTime){
                        mSimpleDateFormat.applyPattern(only_hm);
                        return only_yesterday + " " + mSimpleDateFormat.format(date);
                    }
                    else return only_yesterday;

                } else if (currentDay < realDay + 6) {
                    String weekDay = getDetailDay(realCalendar.get(Calendar.DAY_OF_WEEK), context);
                    if (isShowTime) {
                        // The leading space in the pattern separates the time from the weekday
                        // name it is appended to.
                        mSimpleDateFormat.applyPattern(" HH:mm");
                        weekDay += mSimpleDateFormat.format(date);
                    }
                    return weekDay;
                } else {
                    mSimpleDateFormat.applyPattern(isShowTime ? MD_SIM_STRING + " " + only_hm : MD_SIM_STRING);
                }
            }

            return mSimpleDateFormat.format(date);
        } else {
            return "";
        }
    }


    public static String formatLessonDate(Context context, Date date, String title) {

        // Past dates give elapsed text made from the title, a number and a unit resource: seconds
        // under 60, minutes under 60, and hours plus leftover minutes under 24. For example, 5400
        // s gives 1 hour and 30 minutes. A gap of 24 hours or more, or under one second, returns
        // "". Future dates are formatted instead.
        YMD_SIM_STRING = context.getString(R.string.formate_time);
        String time = "";
        if (date != null) {
            Calendar currentCalendar = Calendar.getInstance();
            Calendar realCalendar = Calendar.getInstance();
            realCalendar.setTime(date);
            if (realCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()) {
                long leftSecond = (currentCalendar.getTimeInMillis() - realCalendar.getTimeInMillis()) / 1000;
                if (leftSecond > 0) {
                    if (leftSecond < 60) {
                        time = title + leftSecond + context.getString(R.string.course_second);
                    } else {
                        long leftMinutes = leftSecond / 60;
                        if (leftMinutes < 60) {
                            time = title + leftMinutes + context.getString(R.string.course_minute);
                        } else {
                            long leftHours = leftSecond / 3600;
                            if (leftHours < 24) {
                                long remainingMinutes = leftSecond % 3600 / 60;
                                time = title + leftHours + context.getString(R.string.course_hour) +
                                        (remainingMinutes > 0 ? remainingMinutes + context.getString(R.string.course_minute) : "");
                            }
                        }
                    }
                }

            } else {
                // applyLocalizedPattern reads pattern letters using the formatter's locale
                // symbols, which differs from applyPattern.
                mSimpleDateFormat.applyLocalizedPattern(YMD_SIM_STRING + " HH:mm");
                time = mSimpleDateFormat.format(date);
            }

        }

        return time;
    }
    
    /**
     * 日期加星期，如: yyyy-MM-dd 周三
     *
     */
    public static String formatCourseDate(Context context, Date date) {
        // The "E" letter adds the short weekday name in the shared formatter's locale.
        // changeWeekDescrip then swaps the Chinese short forms for resource strings and leaves
        // other locales' names untouched.
        mSimpleDateFormat.applyPattern(YMD_SIM_STRING + " " + only_week);
        return changeWeekDescrip(context,mSimpleDateFormat.format(date));
    }

    public static String changeWeekDescrip(Context context,String week){
         // Each replace runs independently, so text with none of the seven forms comes back
         // unchanged.
         return week.replace("周一", context.getString(R.string.week_monday))
                .replace("周二", context.getString(R.string.week_tuesday))
                .replace("周三", context.getString(R.string.week_wednesday))
                .replace("周四", context.getString(R.string.week_thursday))
                .replace("周五", context.getString(R.string.week_friday))
                .replace("周六", context.getString(R.string.week_saturday))
                .replace("周日", context.getString(R.string.week_sunday));
    }

    public static String formatBoardDate(Context context, Date date, boolean isYMDHM) {

        try {
            // Any exception is logged, and the plain Date.toString() text is returned instead.
            YMD_SIM_STRING = context.getString(R.string.formate_time);

            mSimpleDateFormat = initDateFormat();
            if (date != null) {

                mSimpleDateFormat.applyPattern(isYMDHM ? YMD_SIM_STRING + " " + only_hm : YMD_SIM_STRING);
                return mSimpleDateFormat.format(date);
            } else {
                return "";
            }
        } catch (Exception e) {
            EOLogger.e("DateTimeUtil", e);
            return date.toString();
        }
    }

    public static String formatWeekDate(Date date) {
        // Always returns an empty string, whatever date is passed.
        return "";
    }

    public static String getStringTime(Date date, Date date1, Context context) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        // Compares the calendar day of both dates. The same day gets the current_day label; any
        // other day, earlier or later, gets the next_day label. Only date1's time is printed.
        return dateFormat.format(date).equals(dateFormat.format(date1)) ?
                context.getString(R.string.current_day) + timeFormat.format(date1) : context.getString(R.string.next_day) + timeFormat.format(date1);
    }

    /**
     * Returns null when the text does not parse, so callers must handle null.
     */
    public static Date parseStringTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        java.util.Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static Date parseString(Context context, String time) {


        // Also overwrites the shared YMD_SIM_STRING, which changes the output of later calls that
        // read it.
        YMD_SIM_STRING = context.getString(R.string.formate_time);

        SimpleDateFormat formatter = new SimpleDateFormat(YMD_SIM_STRING);

        java.util.Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Expects three dash-separated numbers with a 1-based month, so a middle part of 3 becomes
     * Calendar month index 2. The time of day is kept from the current moment. Fewer than three
     * parts throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    public static Date generateTime(String keyValue) {
        String time[] = keyValue.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.valueOf(time[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(time[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(time[2]));

        return calendar.getTime();

    }


    public static Date fromInt(int time) {
        // The cast comes before the multiply, so the seconds-to-milliseconds product is computed
        // in long.
        return new Date((long) time * 1000);
    }

    public static long getMiniTime() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2010);
        // Calendar months start at 0, so index 1 is the second month. The time of day stays that
        // of the current moment.
        calendar.set(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime().getTime();
    }


    /**
     * Fields are not zero-padded. For example, 3725 gives hours 1, remainder 125, minutes 2 and
     * seconds 5, so the result is "1:2:5".
     */
    public static String second2time(int t) {
        int hours, mins, sec;

        hours = t / 3600;

        sec = t % 3600;
        mins = sec / 60;
        sec %= 60;

        return hours + ":" + mins + ":" + sec;
    }

    /**
     * Only type 1 converts, dividing by 60 with truncation, so 150 becomes 2. Every other type
     * returns -1.
     */
    public static int timeLengthChange(int num, byte type) {

        int total = -1;

        switch (type) {

            case 1:
                total = num / 60;
                break;

            default:
                break;

        }

        return total;
    }

    /**
     * Backing buffer for mFormatter. Formatter appends into it, so it has to be cleared before
     * each use.
     */
    static StringBuilder mFormatBuilder = new StringBuilder();

    static Formatter mFormatter;
    static {
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * The argument is treated as seconds, because no division by 1000 happens. For example, 3725
     * gives "1:02:05" and 125 gives "02:05". setLength(0) is needed; without it each result would
     * carry all earlier output.
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs ;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours,minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Both calendars keep the current time of day, so the difference is whole days. A positive
     * value means the given date is in the past, so a date three days earlier gives 3.
     */
    public static long dayDiffValue(int year, int monty, int day) {

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // monty is taken as 1-based (3 for March), so 1 is subtracted from it. Integer division
        // truncates, so a partial day counts as 0.
        c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DAY_OF_MONTH));
        c2.set(year, monty - 1, day);
        long millis = c1.getTimeInMillis() - c2.getTimeInMillis();
        return (millis / (60 * 60 * 1000 * 24));
    }

    /**
     * startTime is in milliseconds. The returned text comes from getCourseCalendarTime, which
     * formats through dateConverte's own formatter.
     */
    public static String getCourseTime(Context context, long startTime) {
        Date date = new Date(startTime);
        mSimpleDateFormat.applyPattern(YMD_SIM_STRING);
        return getCourseCalendarTime(date, context);
    }

    /**
     * 根据日期获取课程的时间星期
     */
    public static String getCourseCalendarTime(Date date, Context context) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);
        // Joins the language-chosen date and the weekday name with two spaces.
        return dateConverte(date) + "  " + getDetailDay(week, context);
    }

    /**
     * 根据星期几获取对应的星期中文
     */
    public static String getDetailDay(int day, Context context) {

        // Follows Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. Any other
        // value returns "".
        switch (day) {

            case 1:
                return context.getString(R.string.week_sunday);

            case 2:
                return context.getString(R.string.week_monday);
            case 3:
                return context.getString(R.string.week_tuesday);
            case 4:
                return context.getString(R.string.week_wednesday);
            case 5:
                return context.getString(R.string.week_thursday);
            case 6:
                return context.getString(R.string.week_friday);
            case 7:
                return context.getString(R.string.week_saturday);

        }
        return "";

    }

    /**
     * 成长里程碑时间计算
     */
    public static String getGrowthCourseTime(long result) {

        Date date = new Date(result);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Combines the language-chosen date with an HH:mm time taken from the shared formatter.
        return dateConverte(date) + "  " + format2Time(result);
    }

    public static String initCourseCalendarTime(Date date, Context context) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int week = mCalendar.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);

        String weekDesc = "";
        // The weekday is added only for Chinese. For other languages, the result ends in two
        // spaces followed by nothing.
        if (EOPref.getKeySetLanguage().contains("zh")){
            weekDesc = getDetailDay(week, context);
        }
        return sdf.format(date) + "  " + weekDesc;
    }


    /**
     * 格式化时间  月/日（MM/dd格式）
     *
     */

    public static String initCourseLessonTimeNoYear(long result) {
        Date date = new Date(result);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.CHINA);
        return sdf.format(date);
    }

    //公开课回放列表时间 yyyyMMdd
    public static String publicCourseDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return sdf.format(date);
    }

    public static String CaluateUpdateTime(Context context, String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }

        // The string holds seconds, which are multiplied as a long to get milliseconds. Empty text
        // returns "", and non-numeric text throws NumberFormatException.
        return formatBoardDate(context, new Date(Long.valueOf(time) * 1000), true);
    }

    //作业时间处理
    public static String formatHW2Time(long milliSeconds) {
        Date date = new Date(milliSeconds);
        // A fresh formatter gets the language's locale but uses MD_SIM_STRING, which formatSession
        // may have replaced from resources.
        SimpleDateFormat sdf = initDateFormat();
        sdf.applyPattern(MD_SIM_STRING);
        return sdf.format(date);
    }

    public static String generateHomeWorkTime(Context mContext, long milliSeconds) {
        mSimpleDateFormat = initDateFormat();
        // Despite its name, this variable holds the current year. Dates in the current year show
        // month-day plus the weekday, and other years show the full date.
        int milliDay = Calendar.getInstance().get(Calendar.YEAR);
        Calendar courseTime = Calendar.getInstance();
        courseTime.setTimeInMillis(milliSeconds);
        int courseYear = courseTime.get(Calendar.YEAR);
        String dateState = "";
        if (milliDay == courseYear) {
            Date date = new Date(milliSeconds);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(date);
            int week = mCalendar.get(Calendar.DAY_OF_WEEK);

            dateState = formatHW2Time(milliSeconds) + "  " + getDetailDay(week, mContext);
        } else {
            dateState = getHWCourseTime(mContext, milliSeconds);
        }
        return dateState;
    }

    public static String getHWCourseTime(Context context, long startTime) {
        Date date = new Date(startTime);
        SimpleDateFormat sdf = initDateFormat();
        // Uses the language locale with whatever YMD_SIM_STRING currently holds.
        sdf.applyPattern(YMD_SIM_STRING);
        return sdf.format(date);
    }

    /**
     * 计算给定日期距今的年数
     *
     * @param date yyyy-MM-dd 格式的日期
     */
    public static int getAge(String date) {
        // Subtracts calendar years only, ignoring month and day, so a birthday later in the
        // current year still counts toward the age. Null or empty input returns 0.
        if (!TextUtils.isEmpty(date)) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(parseStringTime(date));
            Calendar today = Calendar.getInstance();
            return today.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        }
        return 0;
    }

}
