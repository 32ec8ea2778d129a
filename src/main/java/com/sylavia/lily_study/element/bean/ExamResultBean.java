/*
 * Holds the outcome of an exam attempt: ids, the current and best scores with their comments, the
 * right-answer count, a question total and the question list. It implements Serializable, so a
 * whole result, questions included, can be written and read back with Java object serialization.
 * Accessors store and return values unchanged.
 */
package com.sylavia.lily_study.element.bean;

import java.io.Serializable;
import java.util.List;

public class ExamResultBean implements Serializable{
    /**
     * This fixed version number is checked when a serialized ExamResultBean is read back. Changing
     * it makes instances serialized earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private int elementCourseInfoId;
    private String name;
    private int type;
    private int answerTimeTotal;
    private int studentRecordId;
    private int currentScore;
    /**
     * currentRightNum, totalCount and currentScore are set independently and none is derived from
     * the others here. For example, 8 right out of 10 does not by itself put 80 in currentScore.
     */
    private int currentRightNum;
    private int highScore;
    private String currentComment;
    private String highComment;
    private int totalCount;
    /**
     * For the bean to serialize, the List object stored here must itself be serializable
     * (ArrayList is). Its elements are this class's nested bean, which implements Serializable.
     */
    private List<WholeEvaluationStudyRespListBean> wholeEvaluationStudyRespList;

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

    public int getCurrentScore() {
        return currentScore;
    }

    public void setCurrentScore(int currentScore) {
        this.currentScore = currentScore;
    }

    public int getCurrentRightNum() {
        return currentRightNum;
    }

    public void setCurrentRightNum(int currentRightNum) {
        this.currentRightNum = currentRightNum;
    }

    public int getHighScore() {
        return highScore;
    }

    public void setHighScore(int highScore) {
        this.highScore = highScore;
    }

    public String getCurrentComment() {
        return currentComment;
    }

    public void setCurrentComment(String currentComment) {
        this.currentComment = currentComment;
    }

    public String getHighComment() {
        return highComment;
    }

    public void setHighComment(String highComment) {
        this.highComment = highComment;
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
     * A static nested Serializable class, written out as part of the outer bean. It lacks the
     * evaluationCourseInfoId field of ExamInfoBean's nested class, and instances of that type
     * cannot be stored in this list directly.
     */
    public static class WholeEvaluationStudyRespListBean implements Serializable {

        private String name;
        private int type;
        private String questionText;
        private int studentRecordId;
        /**
         * This list object must also be serializable at runtime for the outer ExamResultBean to
         * serialize; null until set.
         */
        private List<String> selectionText;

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
