/*
 * Holds a voice evaluation element: identifiers, names and type, timing and repeat settings, a
 * current count, repackage/MD5/zip-code strings, a state code, a schedule list and a list of
 * AudioEvaluationStudyRespListBean entries. Each entry carries its own question image and audio,
 * right and wrong audio, and answer and keyword text. Every property, in the outer bean and in the
 * entries, is a private field with a getter and setter that read or replace it directly, without
 * checks or derived values.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * 语音评测Bean
 */
public class VoiceEvaluationBean {

    /**
     * The outer bean uses elementCourseInfoId, while each nested entry has its own
     * evaluationCourseInfoId. They are separate fields, and no code here relates them.
     */
    private int elementCourseInfoId;
    /**
     * The outer studentRecordId and the one in each nested entry are stored independently. Setting
     * one leaves the others unchanged.
     */
    private int studentRecordId;
    private String name;
    private String descriptiveName;
    private int type;
    /**
     * repeatQuestionNum, answerInterval, answerTimeTotal and answerRecordTime are plain ints with
     * no unit or range fixed here. Because 0 is both the default and a value that can be stored, a
     * reader cannot tell an unset setting from a zero one.
     */
    private int repeatQuestionNum;
    private int answerInterval;
    private int answerTimeTotal;
    private int answerRecordTime;
    /**
     * currentCount is independent of repeatQuestionNum. Nothing here increments or caps it, so it
     * changes only through setCurrentCount.
     */
    private int currentCount;
    /**
     * These three strings are stored exactly as received. This class computes, downloads or
     * verifies nothing with them, including md5Key.
     */
    private String repackageOssKey;
    private String md5Key;
    private String zipCode;
    /**
     * stateInfo is an unchecked int that defaults to 0, like the state codes in the other beans.
     */
    private int stateInfo;

    /**
     * The list reference is stored and returned as is, with no copy, so edits made through
     * getAudioEvaluationStudyRespList change this bean's data. It stays null until set, so code
     * iterating it must check for null first.
     */
    private List<AudioEvaluationStudyRespListBean> audioEvaluationStudyRespList;

    /**
     * The schedule list has the same reference handling: it is null until set and shared with
     * whoever passed it in.
     */
    private List<ScheduleListBean> scheduleList;

    public int getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public void setElementCourseInfoId(int elementCourseInfoId) {
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public int getAnswerRecordTime() {
        return answerRecordTime;
    }

    public void setAnswerRecordTime(int answerRecordTime) {
        this.answerRecordTime = answerRecordTime;
    }

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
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

    public int getRepeatQuestionNum() {
        return repeatQuestionNum;
    }

    public void setRepeatQuestionNum(int repeatQuestionNum) {
        this.repeatQuestionNum = repeatQuestionNum;
    }

    public int getAnswerInterval() {
        return answerInterval;
    }

    public void setAnswerInterval(int answerInterval) {
        this.answerInterval = answerInterval;
    }

    public int getAnswerTimeTotal() {
        return answerTimeTotal;
    }

    public void setAnswerTimeTotal(int answerTimeTotal) {
        this.answerTimeTotal = answerTimeTotal;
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

    public List<AudioEvaluationStudyRespListBean> getAudioEvaluationStudyRespList() {
        return audioEvaluationStudyRespList;
    }

    public void setAudioEvaluationStudyRespList(List<AudioEvaluationStudyRespListBean> audioEvaluationStudyRespList) {
        this.audioEvaluationStudyRespList = audioEvaluationStudyRespList;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * This is a static nested type, so entries can be created and filled without an outer
     * VoiceEvaluationBean instance, and they hold no reference to one.
     */
    public static class AudioEvaluationStudyRespListBean {
        private int evaluationCourseInfoId;
        private String name;
        private int type;
        /**
         * Each media item has a value field and a companion ...Name field, stored separately. One
         * can be set while the other stays null.
         */
        private String questionImageUrl;
        private String questionImageUrlName;
        private String questionAudioUrl;
        private String questionAudioUrlName;
        private String rightAudioUrl;
        private String rightAudioUrlName;
        private String wrongAudioUrl;
        private String wrongAudioUrlName;
        /**
         * These text fields mirror the answer and keyword fields of StudyRespBean. No code
         * converts between the two classes.
         */
        private String answerTxt;
        private String keywordTxt;
        private String answerTxtName;
        private String keywordTxtName;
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

        public String getRightAudioUrl() {
            return rightAudioUrl;
        }

        public void setRightAudioUrl(String rightAudioUrl) {
            this.rightAudioUrl = rightAudioUrl;
        }

        public String getRightAudioUrlName() {
            return rightAudioUrlName;
        }

        public void setRightAudioUrlName(String rightAudioUrlName) {
            this.rightAudioUrlName = rightAudioUrlName;
        }

        public String getWrongAudioUrl() {
            return wrongAudioUrl;
        }

        public void setWrongAudioUrl(String wrongAudioUrl) {
            this.wrongAudioUrl = wrongAudioUrl;
        }

        public String getWrongAudioUrlName() {
            return wrongAudioUrlName;
        }

        public void setWrongAudioUrlName(String wrongAudioUrlName) {
            this.wrongAudioUrlName = wrongAudioUrlName;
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
