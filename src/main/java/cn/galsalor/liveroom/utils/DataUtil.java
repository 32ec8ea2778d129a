package cn.galsalor.liveroom.utils;

/**
 * 时间换算
 */
public class DataUtil {

    /**
     * 开始时间(ms)加上若干分钟后的时间(ms)
     */
    public static long getLongTime(long startTime, long minutes) {
        return startTime + minutes * 60 * 1000L;
    }
}
