/*
 * Carries the state of one element as plain fields with paired getters and setters: ids, name,
 * type, counts, timing values, descriptive and current words, and two lists. Only getCurrentStage
 * does more than pass a value through, since it turns the stored int into a boolean.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * There is no constructor, so unset int fields read as 0 and unset String and List fields read as
 * null.
 */
public class NovelSpeakElementInfoBean {

    private int elementCourseInfoId;
    private int totalCount;
    private String name;
    private int type;
    private int onceStopNum;
    private int leftPauseNum;
    private int stateInfo;
    private int answerInterval;
    private int answerRecordTime;
    private int studentRecordId;
    private int currentCount;
    private int currentStage;
    private int leftContinueStudyNum;
    private String descriptiveName;
    private String currentWord;
    /**
     * Both list getters return the stored reference as is, so callers must handle null before
     * iterating and share any edits they make.
     */
    private List<ScheduleListBean> scheduleList;
    private List<StudyRespBean> questionAudioEvaluationStudyRespList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<StudyRespBean> getQuestionAudioEvaluationStudyRespList() {
        return questionAudioEvaluationStudyRespList;
    }

    public void setQuestionAudioEvaluationStudyRespList(List<StudyRespBean> questionAudioEvaluationStudyRespList) {
        this.questionAudioEvaluationStudyRespList = questionAudioEvaluationStudyRespList;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public int getOnceStopNum() {
        return onceStopNum;
    }

    public void setOnceStopNum(int onceStopNum) {
        this.onceStopNum = onceStopNum;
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

    public int getAnswerInterval() {
        return answerInterval;
    }

    public void setAnswerInterval(int answerInterval) {
        this.answerInterval = answerInterval;
    }

    public int getAnswerRecordTime() {
        return answerRecordTime;
    }

    public void setAnswerRecordTime(int answerRecordTime) {
        this.answerRecordTime = answerRecordTime;
    }

    public int getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(int studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    /**
     * Returns true only when the stored value is exactly 1, and 0, 2 or -1 all give false. The raw
     * int cannot be read back: after setCurrentStage(3), this getter returns false.
     */
    public boolean getCurrentStage() {
        return 1 == currentStage;
    }

    /**
     * Takes the raw stage int; of all values, only 1 later reads as true from getCurrentStage.
     */
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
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
