/*
 * Carries report data for one element. The outer fields repeat the element and answer settings of
 * RecapitulationBean and add a high and a current star, word and comment. Each nested item keeps
 * per-question prompt fields plus high, current and new groups of score, answer time, answer audio
 * URL and word. All members are private fields reached through plain getters and setters with no
 * checks or cross-field updates, so the groups stay consistent only if callers write them
 * together. Unset ints read 0, unset longs read 0L, and unset Strings and the list read null.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * Shares every RecapitulationBean field name except scheduleList, and adds the high and current
 * star, word and comment fields. The audio list has the same name but a different element type. No
 * conversion between the two types exists here, so any copy has to move each field by hand.
 */
public class RecapitulationReportBean {

    private int answerInterval;
    private int answerRecordTime;
    private String currentComment;
    private int currentCount;
    /**
     * Both star counts are plain ints with no bound, and nothing here keeps highStar at or above
     * currentStar. Setting highStar to 2 and currentStar to 4 reads back exactly those values.
     */
    private int currentStar;
    private String currentWord;
    private String descriptiveName;
    private int elementCourseInfoId;
    /**
     * currentComment, currentWord, highComment and highWord are independent Strings, and each
     * stays null until its own setter runs.
     */
    private String highComment;
    private int highStar;
    private String highWord;
    /**
     * Sits beside repackageOssKey but is not computed from it. Setting the key leaves this value
     * unchanged, so both have to be set together to stay matched.
     */
    private String md5Key;
    private String name;
    private String repackageOssKey;
    private int studentRecordId;
    private int type;
    private String zipCode;
    private int stateInfo;
    /**
     * The element type is the nested class below, not the one in RecapitulationBean, even though
     * both have the same simple name. The setter keeps the given reference without copying it.
     */
    private List<AudioRepeatEvaluationStudyRespListBean> audioRepeatEvaluationStudyRespList;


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

    public int getHighStar() {
        return highStar;
    }

    public void setHighStar(int highStar) {
        this.highStar = highStar;
    }

    public int getCurrentStar() {
        return currentStar;
    }

    public void setCurrentStar(int currentStar) {
        this.currentStar = currentStar;
    }

    public String getHighWord() {
        return highWord;
    }

    public void setHighWord(String highWord) {
        this.highWord = highWord;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public String getHighComment() {
        return highComment;
    }

    public void setHighComment(String highComment) {
        this.highComment = highComment;
    }

    public String getCurrentComment() {
        return currentComment;
    }

    public void setCurrentComment(String currentComment) {
        this.currentComment = currentComment;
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

    public List<AudioRepeatEvaluationStudyRespListBean> getAudioRepeatEvaluationStudyRespList() {
        return audioRepeatEvaluationStudyRespList;
    }

    public void setAudioRepeatEvaluationStudyRespList(List<AudioRepeatEvaluationStudyRespListBean> audioRepeatEvaluationStudyRespList) {
        this.audioRepeatEvaluationStudyRespList = audioRepeatEvaluationStudyRespList;
    }

    /**
     * Static nested class pairing one question's prompt fields with three parallel answer groups
     * prefixed high, current and new. Each group is made of a score, an answer time, an answer
     * audio URL and a word. No method moves values between groups, so copying the new group into
     * the high group takes four separate getter and setter pairs.
     */
    public static class AudioRepeatEvaluationStudyRespListBean {

        private String answerTxt;
        private String answerTxtName;
        private int evaluationCourseInfoId;
        private String keywordTxt;
        private String keywordTxtName;
        private String name;
        private String questionAudioUrl;
        private String questionAudioUrlName;
        private String questionImageUrl;
        private String questionImageUrlName;
        private int type;
        /**
         * Answer times in this class are long. The matching fields in ReportEvaluationBean's
         * nested item are Strings, and RecapitulationBean's answerRecordTime is an int, so moving
         * a value between them needs a conversion. A long holds values past 2147483647, which an
         * int cannot.
         */
        private long highAnswerTime;
        /**
         * Scores are ints with no range check, and the default 0 cannot be told apart from a real
         * score of 0.
         */
        private int highScore;
        private String highAnswerAudioUrl;
        private int currentScore;
        private long currentAnswerTime;
        private String currentAnswerAudioUrl;
        private String highWord;
        private String currentWord;
        /**
         * Independent of the outer studentRecordId; neither setter updates the other.
         */
        private int studentRecordId;

        /**
         * The new group is declared apart from high and current and, like them, is only stored.
         * Until its setters run, newScore and newAnswerTime read 0, and newAnswerAudioUrl and
         * newWord read null.
         */
        private String newAnswerAudioUrl;
        private int newScore;
        private long newAnswerTime;
        private String newWord;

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

        public int getHighScore() {
            return highScore;
        }

        public void setHighScore(int highScore) {
            this.highScore = highScore;
        }

        public String getHighAnswerAudioUrl() {
            return highAnswerAudioUrl;
        }

        public void setHighAnswerAudioUrl(String highAnswerAudioUrl) {
            this.highAnswerAudioUrl = highAnswerAudioUrl;
        }

        /**
         * Returns the raw long as stored. This class fixes no unit, so the caller decides how to
         * read it.
         */
        public long getHighAnswerTime() {
            return highAnswerTime;
        }

        public void setHighAnswerTime(long highAnswerTime) {
            this.highAnswerTime = highAnswerTime;
        }

        public int getCurrentScore() {
            return currentScore;
        }

        public void setCurrentScore(int currentScore) {
            this.currentScore = currentScore;
        }

        public String getCurrentAnswerAudioUrl() {
            return currentAnswerAudioUrl;
        }

        public void setCurrentAnswerAudioUrl(String currentAnswerAudioUrl) {
            this.currentAnswerAudioUrl = currentAnswerAudioUrl;
        }

        public long getCurrentAnswerTime() {
            return currentAnswerTime;
        }

        public void setCurrentAnswerTime(long currentAnswerTime) {
            this.currentAnswerTime = currentAnswerTime;
        }

        public String getHighWord() {
            return highWord;
        }

        public void setHighWord(String highWord) {
            this.highWord = highWord;
        }

        public String getCurrentWord() {
            return currentWord;
        }

        public void setCurrentWord(String currentWord) {
            this.currentWord = currentWord;
        }

        public int getNewScore() {
            return newScore;
        }

        public void setNewScore(int newScore) {
            this.newScore = newScore;
        }

        public String getNewAnswerAudioUrl() {
            return newAnswerAudioUrl;
        }

        public void setNewAnswerAudioUrl(String newAnswerAudioUrl) {
            this.newAnswerAudioUrl = newAnswerAudioUrl;
        }

        public long getNewAnswerTime() {
            return newAnswerTime;
        }

        public void setNewAnswerTime(long newAnswerTime) {
            this.newAnswerTime = newAnswerTime;
        }

        public String getNewWord() {
            return newWord;
        }

        public void setNewWord(String newWord) {
            this.newWord = newWord;
        }
    }


}
