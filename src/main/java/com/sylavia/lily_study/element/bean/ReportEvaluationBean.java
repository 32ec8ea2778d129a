/*
 * Holds evaluation report data for one element. It has outer fields for the element, a repeat
 * count, an answer interval, a total answer time, and high and current star, word and comment. It
 * also holds a list of nested per-question items with high and current scores, answer times, audio
 * URLs and words. Every member is a private field with a plain getter and setter, with no
 * validation, derivation or cross-field updates. Unlike RecapitulationReportBean it has no
 * descriptiveName, stateInfo or answerRecordTime. Its nested items add right-answer audio fields
 * but have no new group.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

public class ReportEvaluationBean {

    /**
     * Not computed from the size of audioEvaluationStudyRespList, and the class never compares the
     * two, so a value of 3 set beside a 5-item list still reads back as 3.
     */
    private int repeatQuestionNum;
    private int answerInterval;
    /**
     * An int that is stored, not summed from the items' answer times, which are Strings in the
     * nested class. Setting item times leaves this value unchanged.
     */
    private int answerTimeTotal;
    private String currentComment;
    private int currentCount;
    /**
     * Plain ints with no range check, and nothing holds highStar in any relation to currentStar.
     */
    private int currentStar;
    private String currentWord;
    /**
     * 0 is both the default and a valid int, so the getter alone does not show whether this was
     * set.
     */
    private int elementCourseInfoId;
    private String highComment;
    private int highStar;
    private String highWord;
    /**
     * Set separately from repackageOssKey; changing one does not touch the other.
     */
    private String md5Key;
    private String name;
    private String repackageOssKey;
    private int studentRecordId;
    private int type;
    private String zipCode;
    /**
     * Stores the caller's list reference without copying it and reads null until set. Its items
     * are the nested AudioEvaluationStudyRespListBean type, which has no link to the nested
     * classes of the other beans.
     */
    private List<AudioEvaluationStudyRespListBean> audioEvaluationStudyRespList;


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

    /**
     * Gives back the same list object the setter stored, so adding or removing items through it
     * changes this bean's contents.
     */
    public List<AudioEvaluationStudyRespListBean> getAudioEvaluationStudyRespList() {
        return audioEvaluationStudyRespList;
    }

    public void setAudioEvaluationStudyRespList(List<AudioEvaluationStudyRespListBean> audioEvaluationStudyRespList) {
        this.audioEvaluationStudyRespList = audioEvaluationStudyRespList;
    }

    /**
     * Static nested class for one question: prompt text, image and audio fields, right-answer
     * audio fields, and a high and a current group. Each group is made of a score, an answer time,
     * an answer audio URL and a word. There is no new group as in RecapitulationReportBean's
     * nested item.
     */
    public static class AudioEvaluationStudyRespListBean {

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
        /**
         * Only this nested class has the rightAudioUrl pair, and it is stored with its name field
         * as two unrelated Strings.
         */
        private String rightAudioUrl;
        private String rightAudioUrlName;
        private int type;
        /**
         * Answer times here are Strings, not longs as in RecapitulationReportBean's nested item,
         * so no number format is enforced. Any text is stored as given, and comparing two times
         * needs parsing by the caller.
         */
        private String highAnswerTime;
        /**
         * Scores are ints defaulting to 0, so an unset score and a score of 0 read the same.
         */
        private int highScore;
        private String highAnswerAudioUrl;
        private int currentScore;
        private String currentAnswerTime;
        private String currentAnswerAudioUrl;
        private String highWord;
        private String currentWord;
        /**
         * Separate from the outer studentRecordId; neither setter changes the other.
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

        public String getHighAnswerTime() {
            return highAnswerTime;
        }

        public void setHighAnswerTime(String highAnswerTime) {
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

        /**
         * Returns the String as stored, or null if it was never set; no conversion to a number
         * happens here.
         */
        public String getCurrentAnswerTime() {
            return currentAnswerTime;
        }

        public void setCurrentAnswerTime(String currentAnswerTime) {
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



    }


}
