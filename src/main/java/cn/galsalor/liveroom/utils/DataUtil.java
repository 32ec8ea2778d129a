/*
 * Holds two small helpers: mapping the saved UI language to a web locale code, and adding minutes
 * to a millisecond time.
 */
package cn.galsalor.liveroom.utils;

/**
 * 时间换算
 */
public class DataUtil {

    /**
     * 当前界面语言(网页参数): en, zh-TW, 其他为 zh-CN
     */
    public static String getCurrentLanguage() {
        String lang = cn.galsalor.common.wrapper.EOPref.getKeySetLanguage();
        if ("en".equals(lang)) {
            return "en";
        } else if ("zh-hant".equals(lang)) {
            return "zh-TW";
        }
        return "zh-CN";
    }

    /**
     * 开始时间(ms)加上若干分钟后的时间(ms)
     */
    public static long getLongTime(long startTime, long minutes) {
        // Both operands are long, so large minute counts do not overflow int. For example, 90
        // minutes adds 5,400,000 ms.
        return startTime + minutes * 60 * 1000L;
    }
}
