/*
 * Carries a video element's data: IDs, names, an int type, allowed watch and pause counts, the
 * pauses left, a state code and a schedule list. Each is a private field with a direct getter and
 * setter and no validation.
 */
package com.sylavia.lily_study.element.bean;

import java.io.Serializable;
import java.util.List;

/**
 * This class is Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or retyping members therefore breaks reading data serialized
 * before the change. Serialization also fails unless the stored list and its ScheduleListBean
 * elements are serializable.
 */
public class VideoElementInfoBean implements Serializable {

    private int elementCourseInfoId;
    private String name;                    //视频名称
    private String descriptiveName;         //视频描述
    private int type;
    /**
     * The watch limit, the pause limit and leftPauseNum are independent ints. No code here keeps
     * the remaining pauses between zero and onceStopNum, so a caller that changes one must adjust
     * the others itself.
     */
    private int continueStudyNum;           //可观看次数
    private int onceStopNum;                //可暂停次数
    private String videoId;
    private String ccVideoId;
    private String videoName;

    private int studentRecordId;

    //当前剩余的暂停次数
    private int leftPauseNum;

    /**
     * This is a bare int state code that defaults to 0. An object that was never given a state
     * reads the same as one explicitly set to 0.
     */
    private int stateInfo;

    private List<ScheduleListBean> scheduleList;

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public int getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public void setElementCourseInfoId(int elementCourseInfoId) {
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContinueStudyNum() {
        return continueStudyNum;
    }

    public void setContinueStudyNum(int continueStudyNum) {
        this.continueStudyNum = continueStudyNum;
    }

    public int getOnceStopNum() {
        return onceStopNum;
    }

    public void setOnceStopNum(int onceStopNum) {
        this.onceStopNum = onceStopNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCcVideoId() {
        return ccVideoId;
    }

    public void setCcVideoId(String ccVideoId) {
        this.ccVideoId = ccVideoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(int studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public int getLeftPauseNum() {
        return leftPauseNum;
    }

    public void setLeftPauseNum(int leftPauseNum) {
        this.leftPauseNum = leftPauseNum;
    }

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

}
