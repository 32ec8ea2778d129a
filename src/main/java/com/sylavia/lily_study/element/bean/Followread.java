/*
 * Holds the state of one element: ids, names, a state code, a completed count, current and best
 * scores with their words and comments, a video id and description, and a schedule list. Setters
 * and getters are declared in separate groups, but each field has exactly one of each, and they
 * store and return values unchanged.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

public class Followread {

    /**
     * completedNum is not derived from scheduleList; nothing here keeps it equal to the list's
     * size.
     */
    private int completedNum;
    private int stateInfo;
    private String highWord;
    private String descriptiveName;
    /**
     * currentScore and highScore are independent ints, and no code here updates the best score
     * from the current one. Setting currentScore to 90 leaves a highScore of 80 at 80.
     */
    private int currentScore;
    private String currentComment;
    private String videoDesc;
    /**
     * Kept as a String rather than a number; null until set.
     */
    private String videoId;
    private int type;
    private int highScore;
    private String currentWord;
    private String highComment;
    private String name;
    private int elementCourseInfoId;
    private int studentRecordId;
    /**
     * Stored and returned by reference, with no copy; the same ScheduleListBean element type is
     * used in AbcBean.
     */
    private List<ScheduleListBean> scheduleList;

    public int getCompletedNum() {
        return completedNum;
    }

    public void setCompletedNum(int completedNum) {
        this.completedNum = completedNum;
    }

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    public void setHighWord(String highWord) {
        this.highWord = highWord;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public void setCurrentComment(String currentComment) {
        this.currentComment = currentComment;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public void setHighComment(String highComment) {
        this.highComment = highComment;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setElementCourseInfoId(int elementCourseInfoId) {
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public void setStudentRecordId(int studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public String getHighWord() {
        return highWord;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public int getCurrentScore() {
        return currentScore;
    }

    public String getCurrentComment() {
        return currentComment;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getType() {
        return type;
    }

    public int getHighScore() {
        return highScore;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public String getHighComment() {
        return highComment;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public String getName() {
        return name;
    }

    public int getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public int getStudentRecordId() {
        return studentRecordId;
    }

}
