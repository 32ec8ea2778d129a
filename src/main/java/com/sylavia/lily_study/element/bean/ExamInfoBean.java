/*
 * Describes an exam for one element as a mutable bean holding ids, names, a state code, study
 * counters, timing values, a question count and a question list. Each question is held in the
 * static nested WholeEvaluationStudyRespListBean. Accessors store and return values as given, with
 * no validation. Numeric fields are 0, and the strings and the list are null, until set.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

public class ExamInfoBean {

    private int elementCourseInfoId;
    private String name;
    private String descriptiveName;
    private int stateInfo;
    private int totalStudyNum;
    private int type;
    /**
     * continueStudyNum and totalStudyNum are independent ints; nothing here keeps one at or below
     * the other.
     */
    private int continueStudyNum;
    private int answerTimeTotal;
    private int studentRecordId;
    /**
     * No code ties this count to wholeEvaluationStudyRespList. Setting it does not resize the
     * list, and adding to the list does not update it, so they can differ, e.g. 20 here with 18
     * entries in the list.
     */
    private int totalCount;//试题总数
    /**
     * examDuration and answerTimeTotal are separate ints; neither is computed from the other.
     */
    private int examDuration;
    /**
     * Stored and returned by reference, with no copy; null until set, so callers iterating it need
     * a null check.
     */
    private List<WholeEvaluationStudyRespListBean> wholeEvaluationStudyRespList;

    public int getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(int stateInfo) {
        this.stateInfo = stateInfo;
    }

    public int getTotalStudyNum() {
        return totalStudyNum;
    }

    public void setTotalStudyNum(int totalStudyNum) {
        this.totalStudyNum = totalStudyNum;
    }

    public int getExamDuration() {
        return examDuration;
    }

    public void setExamDuration(int examDuration) {
        this.examDuration = examDuration;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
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

    public int getContinueStudyNum() {
        return continueStudyNum;
    }

    public void setContinueStudyNum(int continueStudyNum) {
        this.continueStudyNum = continueStudyNum;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<WholeEvaluationStudyRespListBean> getWholeEvaluationStudyRespList() {
        return wholeEvaluationStudyRespList;
    }

    public void setWholeEvaluationStudyRespList(List<WholeEvaluationStudyRespListBean> wholeEvaluationStudyRespList) {
        this.wholeEvaluationStudyRespList = wholeEvaluationStudyRespList;
    }

    /**
     * A static nested class, so instances can be created without an ExamInfoBean, as in new
     * ExamInfoBean.WholeEvaluationStudyRespListBean(). It is a different type from
     * ExamResultBean's nested class of the same simple name: this one adds evaluationCourseInfoId
     * and is not Serializable, and neither type can be assigned to the other.
     */
    public static class WholeEvaluationStudyRespListBean {

        private int evaluationCourseInfoId;
        private String name;
        private int type;
        private String questionText;
        private int studentRecordId;
        /**
         * The list of option texts is stored and returned by reference, keeping whatever order the
         * setter received; null until set.
         */
        private List<String> selectionText;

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

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(int studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public List<String> getSelectionText() {
            return selectionText;
        }

        public void setSelectionText(List<String> selectionText) {
            this.selectionText = selectionText;
        }
    }
}
