/*
 * Holds an audio lesson element: its name, source address, pause limits, state, remaining repeat
 * count and the shared progress list. The two pause limits are boxed Integer so they can carry
 * null, while the other counts are primitives that default to 0 until set.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * 音频元素（录音课）信息
 */
public class SoundRecordInfoBean {

    private String descriptiveName;
    //音频地址（需再换取可播放地址）
    private String audioUrl;
    //剩余暂停次数，null为不限制
    private Integer leftPauseNum;
    //单次可暂停次数，-1为不限制
    private Integer onceStopNum;
    //元素状态
    private int stateInfo;
    //剩余可重复学习次数
    private int leftContinueStudyNum;
    private List<ScheduleListBean> scheduleList;

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns a boxed value, and unboxing a null into an int throws NullPointerException, so check
     * for null first.
     */
    public Integer getLeftPauseNum() {
        return leftPauseNum;
    }

    public void setLeftPauseNum(Integer leftPauseNum) {
        this.leftPauseNum = leftPauseNum;
    }

    /**
     * Also boxed and may be null; -1 is the sentinel for no limit, not null.
     */
    public Integer getOnceStopNum() {
        return onceStopNum;
    }

    public void setOnceStopNum(Integer onceStopNum) {
        this.onceStopNum = onceStopNum;
    }

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    public int getLeftContinueStudyNum() {
        return leftContinueStudyNum;
    }

    public void setLeftContinueStudyNum(int leftContinueStudyNum) {
        this.leftContinueStudyNum = leftContinueStudyNum;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
