/*
 * Holds one element's study data as a mutable bean. It has top-level fields for the element and
 * its answer settings, a list of nested question items, and a list of ScheduleListBean items.
 * Every member is a private field with a plain getter and setter. No method reads or changes any
 * other field, so fields can be set in any order, and none is checked or derived. Unset int fields
 * read as 0, and unset String and List fields read as null.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field at its
 * default and is filled through the setters.
 */
public class RecapitulationBean {

    /**
     * study id
     */
    private int studentRecordId;
    /**
     * Stored as given with no range check, so a zero or negative value is kept unchanged.
     */
    private int answerInterval;
    /**
     * 答题时间
     */
    private int answerRecordTime;
    /**
     * 当前回答次数
     */
    private int currentCount;
    private String name;
    private int type;
    private String descriptiveName;
    private String zipCode;
    /**
     * No constants for this code are defined here, so the bean stores any int and gives it no
     * meaning of its own.
     */
    private int stateInfo;
    private String repackageOssKey;
    /**
     * repackageOssKey -MD5值
     */
    private String md5Key;
    /**
     * 0 is both the default and a storable id, so the getter alone cannot show whether this was
     * ever set.
     */
    private int elementCourseInfoId;
    /**
     * The setter keeps the caller's list reference without copying it, and the getter returns that
     * same object, so changes made through either reference show up in the other.
     */
    private List<AudioRepeatEvaluationStudyRespListBean> audioRepeatEvaluationStudyRespList;
    /**
     * Handled the same way as the list above; it stays null until setScheduleList is called.
     */
    private List<ScheduleListBean> scheduleList;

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

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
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

    public String getRepackageOssKey() {
        return repackageOssKey;
    }

    public void setRepackageOssKey(String repackageOssKey) {
        this.repackageOssKey = repackageOssKey;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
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

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    /**
     * Returns null if no list was set, so a caller iterating it has to check for that first.
     */
    public List<AudioRepeatEvaluationStudyRespListBean> getAudioRepeatEvaluationStudyRespList() {
        return audioRepeatEvaluationStudyRespList;
    }

    public void setAudioRepeatEvaluationStudyRespList(List<AudioRepeatEvaluationStudyRespListBean> audioRepeatEvaluationStudyRespList) {
        this.audioRepeatEvaluationStudyRespList = audioRepeatEvaluationStudyRespList;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Static nested class, so its instances need no RecapitulationBean instance. It shares its
     * simple name with a different nested class in RecapitulationReportBean, so code that uses
     * both has to qualify each one with its outer class.
     */
    public static class AudioRepeatEvaluationStudyRespListBean {

        private int evaluationCourseInfoId;
        private String name;
        private int type;
        /**
         * All String fields here, URLs included, are stored without validation, so any text passes
         * through unchanged.
         */
        private String questionImageUrl;
        private String questionImageUrlName;
        private String questionAudioUrl;
        private String questionAudioUrlName;
        /**
         * Each text field has a matching ...Name field. The pairs are independent fields, and the
         * code does not enforce any link between them.
         */
        private String answerTxt;
        private String keywordTxt;
        private String answerTxtName;
        private String keywordTxtName;
        /**
         * Separate from the outer studentRecordId. Setting one never updates the other, so the two
         * can hold different values.
         */
        private int studentRecordId;

        public int getEvaluationCourseInfoId() {
            return evaluationCourseInfoId;
        }

        public void setEvaluationCourseInfoId(int evaluationCourseInfoId) {
            this.evaluationCourseInfoId = evaluationCourseInfoId;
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

        public String getQuestionImageUrl() {
            return questionImageUrl;
        }

        public void setQuestionImageUrl(String questionImageUrl) {
            this.questionImageUrl = questionImageUrl;
        }

        public String getQuestionImageUrlName() {
            return questionImageUrlName;
        }

        public void setQuestionImageUrlName(String questionImageUrlName) {
            this.questionImageUrlName = questionImageUrlName;
        }

        public String getQuestionAudioUrl() {
            return questionAudioUrl;
        }

        public void setQuestionAudioUrl(String questionAudioUrl) {
            this.questionAudioUrl = questionAudioUrl;
        }

        public String getQuestionAudioUrlName() {
            return questionAudioUrlName;
        }

        public void setQuestionAudioUrlName(String questionAudioUrlName) {
            this.questionAudioUrlName = questionAudioUrlName;
        }

        public String getAnswerTxt() {
            return answerTxt;
        }

        public void setAnswerTxt(String answerTxt) {
            this.answerTxt = answerTxt;
        }

        public String getKeywordTxt() {
            return keywordTxt;
        }

        public void setKeywordTxt(String keywordTxt) {
            this.keywordTxt = keywordTxt;
        }

        public String getAnswerTxtName() {
            return answerTxtName;
        }

        public void setAnswerTxtName(String answerTxtName) {
            this.answerTxtName = answerTxtName;
        }

        public String getKeywordTxtName() {
            return keywordTxtName;
        }

        public void setKeywordTxtName(String keywordTxtName) {
            this.keywordTxtName = keywordTxtName;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(int studentRecordId) {
            this.studentRecordId = studentRecordId;
        }
    }
}
