/*
 * Parsed live-class response holding a state code, the start, end and countdown-entry times, the
 * server's clock and a countdown. It is plain fields with getters and setters and has no logic.
 */
package com.sylavia.lily_home.bean;

/**
 * 家长指导会直播信息（api/study/live/query/info的data），时间均为毫秒
 */
public class LiveInfoBean {
    //直播状态：0没有课程，1开课之前，2开始倒计时，3直播中，4已结束
    private int stateInfo;
    //开始时间
    private long startTime;
    //结束时间
    private long endTime;
    //可以进入倒计时的时间（到这个时间重新查询状态）
    private long advancedTime;
    //服务器当前时间
    private long serverTime;
    //距离开始的倒计时（秒）
    private long countdown;

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getAdvancedTime() {
        return advancedTime;
    }

    public void setAdvancedTime(long advancedTime) {
        this.advancedTime = advancedTime;
    }

    /**
     * All times share the server's clock, so startTime minus serverTime gives the milliseconds
     * until start; a gap of 60000 means one minute.
     */
    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
