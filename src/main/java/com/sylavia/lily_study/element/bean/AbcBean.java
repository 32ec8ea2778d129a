/*
 * Holds one element's study data as a mutable bean of private fields, each read and written
 * through its own getter and setter with no checks or conversion. Besides ids and names, it keeps
 * a best result and a latest result (star, word, comment and answer time for each), plus counters,
 * storage keys and two lists of nested beans. Nothing is derived: each getter returns exactly what
 * the matching setter last stored. Unset fields keep Java defaults: 0 for numbers, and null for
 * strings, lists and Object fields.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

public class AbcBean {

    private int elementCourseInfoId;
    private String name;
    private String descriptiveName;
    /**
     * subName is typed Object rather than String, so any value can be stored here. Check its
     * runtime type before treating it as text; it is null until set.
     */
    private Object subName;
    private int type;
    private int onceStopNum;
    private int answerInterval;
    /**
     * Unlike the int timing fields around it, answerTimeTotal is an Object, so arithmetic on it
     * needs an instanceof check and a cast first. ExamInfoBean and ExamResultBean hold a field of
     * the same name as an int.
     */
    private Object answerTimeTotal;
    private int answerRecordTime;
    private String repackageOssKey;
    private String md5Key;
    private String zipCode;
    /**
     * Object-typed like subName, so callers must check its type before use; null until set.
     */
    private Object ossPath;
    private int studentRecordId;
    /**
     * ElementPauseBean holds a field of the same name and type.
     */
    private int leftPauseNum;
    private int highStar;
    private String highWord;
    private String highComment;
    private int currentStar;
    private String currentWord;
    private String currentComment;
    /**
     * The two answer times are long, while answerRecordTime and answerInterval are int. Copying a
     * long into an int needs a cast that can wrap: for example, (int) 3000000000L gives
     * -1294967296.
     */
    private long highAnswerTime;
    private long currentAnswerTime;
    /**
     * totalCount is Object while currentCount is int, so comparing them needs a type check and
     * cast on totalCount first. A null totalCount means it was never set.
     */
    private Object totalCount;
    private int currentCount;
    private int currentStage;
    /**
     * Object here, while Followreport's element entity holds an int of the same name, so values
     * cannot move between the two without a cast.
     */
    private Object leftContinueStudyNum;
    private int stateInfo;
    /**
     * The setter stores the given list reference itself, and the getter returns that same
     * reference, possibly null. Changes made through either the caller's list or the returned list
     * show up in both.
     */
    private List<ScheduleListBean> scheduleList;
    /**
     * Same reference behaviour as scheduleList: stored and returned as given, with no copy.
     */
    private List<StudyRespBean> abcEvaluationStudyRespList;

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

    public Object getSubName() {
        return subName;
    }

    public void setSubName(Object subName) {
        this.subName = subName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnceStopNum() {
        return onceStopNum;
    }

    public void setOnceStopNum(int onceStopNum) {
        this.onceStopNum = onceStopNum;
    }

    public int getAnswerInterval() {
        return answerInterval;
    }

    public void setAnswerInterval(int answerInterval) {
        this.answerInterval = answerInterval;
    }

    public Object getAnswerTimeTotal() {
        return answerTimeTotal;
    }

    public void setAnswerTimeTotal(Object answerTimeTotal) {
        this.answerTimeTotal = answerTimeTotal;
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

    public Object getOssPath() {
        return ossPath;
    }

    public void setOssPath(Object ossPath) {
        this.ossPath = ossPath;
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

    public int getHighStar() {
        return highStar;
    }

    public void setHighStar(int highStar) {
        this.highStar = highStar;
    }

    public String getHighWord() {
        return highWord;
    }

    public void setHighWord(String highWord) {
        this.highWord = highWord;
    }

    public String getHighComment() {
        return highComment;
    }

    public void setHighComment(String highComment) {
        this.highComment = highComment;
    }

    public int getCurrentStar() {
        return currentStar;
    }

    public void setCurrentStar(int currentStar) {
        this.currentStar = currentStar;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public String getCurrentComment() {
        return currentComment;
    }

    public void setCurrentComment(String currentComment) {
        this.currentComment = currentComment;
    }

    public long getHighAnswerTime() {
        return highAnswerTime;
    }

    public void setHighAnswerTime(long highAnswerTime) {
        this.highAnswerTime = highAnswerTime;
    }

    public long getCurrentAnswerTime() {
        return currentAnswerTime;
    }

    public void setCurrentAnswerTime(long currentAnswerTime) {
        this.currentAnswerTime = currentAnswerTime;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public Object getLeftContinueStudyNum() {
        return leftContinueStudyNum;
    }

    public void setLeftContinueStudyNum(Object leftContinueStudyNum) {
        this.leftContinueStudyNum = leftContinueStudyNum;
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

    public List<StudyRespBean> getAbcEvaluationStudyRespList() {
        return abcEvaluationStudyRespList;
    }

    public void setAbcEvaluationStudyRespList(List<StudyRespBean> abcEvaluationStudyRespList) {
        this.abcEvaluationStudyRespList = abcEvaluationStudyRespList;
    }

}
