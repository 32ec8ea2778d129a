/*
 * Carries the values for one report: identifiers, title text, question counts, rank, stars,
 * comment, time spent, score and coin reward, plus two list-state ints. showType decides which of
 * these fields apply. All of them are plain mutable fields with getters and setters.
 */
package com.sylavia.lily_study.element.bean;

/**
 * 课程/测试报告
 */
public class TestReportBean {

    //1:测试报告（对错题数） 其他:课程报告（得分评语）
    private int showType;
    private int classId;
    /**
     * A long, unlike the int classId, so ids above Integer.MAX_VALUE fit.
     */
    private long lessonCourseInfoId;
    private String name;
    private String word;
    private int totalNum;
    /**
     * Together with totalNum it gives the test-report tally, for example 8 right out of 10.
     */
    private int rightNum;
    private int rank;
    private int star;
    private String comment;
    //用时，秒
    private int spendTime;
    private int score;
    private int coin;
    /**
     * Defaults to false until set.
     */
    private boolean popupCoin;
    private int listStateInfo;
    private int continueStudyStateInfo;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getLessonCourseInfoId() {
        return lessonCourseInfoId;
    }

    public void setLessonCourseInfoId(long lessonCourseInfoId) {
        this.lessonCourseInfoId = lessonCourseInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(int spendTime) {
        this.spendTime = spendTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean getPopupCoin() {
        return popupCoin;
    }

    public void setPopupCoin(boolean popupCoin) {
        this.popupCoin = popupCoin;
    }

    public int getListStateInfo() {
        return listStateInfo;
    }

    public void setListStateInfo(int listStateInfo) {
        this.listStateInfo = listStateInfo;
    }

    public int getContinueStudyStateInfo() {
        return continueStudyStateInfo;
    }

    public void setContinueStudyStateInfo(int continueStudyStateInfo) {
        this.continueStudyStateInfo = continueStudyStateInfo;
    }
}
