/*
 * Read-only snapshot of a live session: a state code plus start, end, server and advance times and
 * a countdown.
 */
package com.sylavia.lily_study.studylist.bean;

/**
 * 家长指导会直播信息 (api/study/live/query/info)
 * stateInfo : 0 不显示入口, 1 未开始(显示开始时间), 2 倒计时, 3 直播中, 4 已结束
 * 时间均为毫秒, countdown 为秒
 */
public class LiveInfoBean {

    private int stateInfo;
    /**
     * All times are primitive longs, so any value that is omitted reads as 0.
     */
    private long startTime;
    private long endTime;
    private long serverTime;
    private long advancedTime;
    private long countdown;

    public int getStateInfo() {
        return stateInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getAdvancedTime() {
        return advancedTime;
    }

    public long getCountdown() {
        return countdown;
    }
}
