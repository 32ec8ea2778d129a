/*
 * Holds one study item's data as plain mutable state: IDs, a name, an int type, question and
 * answer video references with int durations, answer and keyword text with companion name fields,
 * a list of options, and a current word. Each property is a private field behind a getter and a
 * setter that read or overwrite it directly, with no checks, conversion or derived values. Unset
 * int fields read as 0, and unset String and List fields read as null.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor with
 * every field at its default. The property names come from the getX/setX pairs, so renaming an
 * accessor changes the name that anything binding by name will see.
 */
public class StudyRespBean {

    private int evaluationCourseInfoId;
    private String name;
    /**
     * The type code is a bare int with no range check, and nothing here maps its values. So 0 is
     * both the default and a value that can be stored.
     */
    private int type;
    private String questionVideoId;
    /**
     * The duration is stored as given, and this class fixes no unit for it. Each video ID and its
     * duration are set independently, so one can be present while the other is still 0 or null.
     */
    private int questionVideoDuration;
    private String answerVideoId;
    private int answerVideoDuration;
    private String answerTxt;
    private String keywordTxt;
    private String answerCcVideoId; //回答视频cc ID
    private String questionCcVideoId; //题目视频cc ID
    private String optionImageUrlName;
    private String wrongAudioUrlName;
    private String rightAudioUrlName;
    private String keywordTxtName;
    private String answerTxtName;
    /**
     * The field keeps the caller's list reference and does not copy it, so later changes to that
     * list show through getSelectionList. The options stay in whatever order that list holds them.
     */
    private List<SelectionListBean> selectionList;
    private String currentWord;
    private int studentRecordId;

    public String getAnswerCcVideoId() {
        return answerCcVideoId;
    }

    public void setAnswerCcVideoId(String answerCcVideoId) {
        this.answerCcVideoId = answerCcVideoId;
    }

    public String getQuestionCcVideoId() {
        return questionCcVideoId;
    }

    public void setQuestionCcVideoId(String questionCcVideoId) {
        this.questionCcVideoId = questionCcVideoId;
    }

    public String getOptionImageUrlName() {
        return optionImageUrlName;
    }

    public void setOptionImageUrlName(String optionImageUrlName) {
        this.optionImageUrlName = optionImageUrlName;
    }

    public String getWrongAudioUrlName() {
        return wrongAudioUrlName;
    }

    public void setWrongAudioUrlName(String wrongAudioUrlName) {
        this.wrongAudioUrlName = wrongAudioUrlName;
    }

    public String getRightAudioUrlName() {
        return rightAudioUrlName;
    }

    public void setRightAudioUrlName(String rightAudioUrlName) {
        this.rightAudioUrlName = rightAudioUrlName;
    }

    public String getKeywordTxtName() {
        return keywordTxtName;
    }

    public void setKeywordTxtName(String keywordTxtName) {
        this.keywordTxtName = keywordTxtName;
    }

    public String getAnswerTxtName() {
        return answerTxtName;
    }

    public void setAnswerTxtName(String answerTxtName) {
        this.answerTxtName = answerTxtName;
    }

    public List<SelectionListBean> getSelectionList() {
        return selectionList;
    }

    public void setSelectionList(List<SelectionListBean> selectionList) {
        this.selectionList = selectionList;
    }

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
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

    public String getQuestionVideoId() {
        return questionVideoId;
    }

    public void setQuestionVideoId(String questionVideoId) {
        this.questionVideoId = questionVideoId;
    }

    public int getQuestionVideoDuration() {
        return questionVideoDuration;
    }

    public void setQuestionVideoDuration(int questionVideoDuration) {
        this.questionVideoDuration = questionVideoDuration;
    }

    public String getAnswerVideoId() {
        return answerVideoId;
    }

    public void setAnswerVideoId(String answerVideoId) {
        this.answerVideoId = answerVideoId;
    }

    public int getAnswerVideoDuration() {
        return answerVideoDuration;
    }

    public void setAnswerVideoDuration(int answerVideoDuration) {
        this.answerVideoDuration = answerVideoDuration;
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

    public int getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(int studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    /**
     * This is a static nested type, so an option can be created and filled without a StudyRespBean
     * instance.
     */
    public static class SelectionListBean {
        private String name;
        /**
         * This is kept as an int rather than a boolean. Its accessor pair getIsRight/setIsRight
         * yields the property name isRight, and nothing here limits which values it may hold.
         */
        private int isRight;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsRight() {
            return isRight;
        }

        public void setIsRight(int isRight) {
            this.isRight = isRight;
        }
    }
}
