/*
 * Holds a self-reading element: its display name, the 1-based current question, the shared
 * ScheduleListBean progress list and one nested entry per sentence to read. All members are plain
 * getters and setters with no validation, so the lists stay null until they are set.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * 自读元素信息
 */
public class ReadForOneselfBean {

    private String descriptiveName;
    //当前做到第几题，从1开始
    private int currentCount;
    /**
     * Uses the same ScheduleListBean type as the answer-sheet and audio beans.
     */
    private List<ScheduleListBean> scheduleList;
    private List<ReadEvaluationStudyRespListBean> readEvaluationStudyRespList;

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    /**
     * Returns the stored 1-based position unchanged, with no bounds check against the list size.
     */
    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public List<ReadEvaluationStudyRespListBean> getReadEvaluationStudyRespList() {
        return readEvaluationStudyRespList;
    }

    public void setReadEvaluationStudyRespList(List<ReadEvaluationStudyRespListBean> readEvaluationStudyRespList) {
        this.readEvaluationStudyRespList = readEvaluationStudyRespList;
    }

    /**
     * 一句自读：视频和要读的句子
     */
    public static class ReadEvaluationStudyRespListBean {
        private int evaluationCourseInfoId;
        private String answerTxt;
        private String videoId;

        public int getEvaluationCourseInfoId() {
            return evaluationCourseInfoId;
        }

        public void setEvaluationCourseInfoId(int evaluationCourseInfoId) {
            this.evaluationCourseInfoId = evaluationCourseInfoId;
        }

        public String getAnswerTxt() {
            return answerTxt;
        }

        public void setAnswerTxt(String answerTxt) {
            this.answerTxt = answerTxt;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
