/*
 * Holds one evaluation record: an id, an answer string and a state code, each stored and returned
 * unchanged by plain accessors.
 */
package com.sylavia.lily_study.element.bean;

public class EvaluationRecordBean {

    /**
     * Declared as long, while the field of the same name in ExamInfoBean's nested question bean is
     * an int, so copying from here into that bean needs a cast.
     */
    private long evaluationCourseInfoId;
    private String wholeTestAnswer;
    private int currentState;

    public long getEvaluationCourseInfoId() {
        return evaluationCourseInfoId;
    }

    public void setEvaluationCourseInfoId(long evaluationCourseInfoId) {
        this.evaluationCourseInfoId = evaluationCourseInfoId;
    }

    public String getWholeTestAnswer() {
        return wholeTestAnswer;
    }

    public void setWholeTestAnswer(String wholeTestAnswer) {
        this.wholeTestAnswer = wholeTestAnswer;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
