/*
 * Holds a reading report: one element's ids and timing values, its overall high and current scores
 * and words, and a list of per-item entries. Each entry keeps its own high and current score,
 * answer audio URL, answer time and word. Every accessor stores or returns a field unchanged, so
 * the class never compares, ranks or totals scores. The report-level values and those in the list
 * are independent, and nothing here keeps them consistent.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * Has no constructor and, unlike Onlinebean, does not implement Serializable. Unset ints read 0,
 * and unset Strings and the list read null.
 */
public class ReadReportBean {

    private int elementCourseInfoId;
    private String name;
    private int type;
    private int answerInterval;
    private int answerTimeTotal;
    private int studentRecordId;
    /**
     * Nothing here keeps highScore at or above currentScore, so highScore 60 with currentScore 80
     * is stored as given. The caller must compare a new attempt's score and copy it into highScore
     * if it should replace the old one.
     */
    private int highScore;
    private int currentScore;
    private String highWord;
    private String currentWord;
    private int currentCount;
    /**
     * Returned as the same list reference that was set, so it is null until
     * setReadEvaluationStudyRespList is called and any edit is shared by all holders.
     */
    private List<ReadEvaluationStudyRespListBean> readEvaluationStudyRespList;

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

    public int getAnswerTimeTotal() {
        return answerTimeTotal;
    }

    public void setAnswerTimeTotal(int answerTimeTotal) {
        this.answerTimeTotal = answerTimeTotal;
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

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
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

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public List<ReadEvaluationStudyRespListBean> getReadEvaluationStudyRespList() {
        return readEvaluationStudyRespList;
    }

    public void setReadEvaluationStudyRespList(List<ReadEvaluationStudyRespListBean> readEvaluationStudyRespList) {
        this.readEvaluationStudyRespList = readEvaluationStudyRespList;
    }

    /**
     * Static nested, so an item can be created with new
     * ReadReportBean.ReadEvaluationStudyRespListBean() without a report instance, unlike the inner
     * classes of Followreportnext.
     */
    public static class ReadEvaluationStudyRespListBean {

        private int evaluationCourseInfoId;
        private String name;
        private String videoId;
        private String answerTxt;
        private int studentRecordId;
        private int highScore;
        private String highAnswerAudioUrl;
        /**
         * Answer times are kept as String, not as numbers or time types. No parsing or ordering
         * happens here, and any comparison of two times must parse them first.
         */
        private String highAnswerTime;
        private int currentScore;
        private String currentAnswerAudioUrl;
        private String currentAnswerTime;
        /**
         * highWord and currentWord pair with highScore and currentScore by name only; updating a
         * score does not change its word.
         */
        private String highWord;
        private String currentWord;
        private int type;
        /**
         * Stored apart from highWord, currentWord and answerTxt; no accessor derives any of these
         * from another.
         */
        private String newWord;

        public String getNewWord() {
            return newWord;
        }

        public void setNewWord(String newWord) {
            this.newWord = newWord;
        }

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

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getAnswerTxt() {
            return answerTxt;
        }

        public void setAnswerTxt(String answerTxt) {
            this.answerTxt = answerTxt;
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
