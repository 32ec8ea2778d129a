/*
 * Holds one element's settings and its list of evaluation questions, each with its own list of
 * answer selections, all as Java-serializable objects. The only constructor sets eleven fields at
 * once. descriptiveName, scheduleList, currentCount and currentRightNum are left out of it and are
 * filled later through setters. The question and selection classes are static nested, so they can
 * be built and serialized without an Onlinebean instance.
 */
package com.sylavia.lily_study.element.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping members makes bytes written with the older layout fail to deserialize with
 * InvalidClassException. Java serialization also needs the runtime value of every non-transient
 * field to be serializable, including the objects held in scheduleList.
 */
public class Onlinebean implements Serializable {

    private String descriptiveName;
    private List<ScheduleListBean> scheduleList;
    /**
     * Most numeric fields are Integer and may be null, so assigning a getter result to an int
     * throws NullPointerException when the value was never set. currentCount, for one, stays null
     * until setCurrentCount is called.
     */
    private Integer currentCount;
    /**
     * Unlike the neighbouring counters, this is a primitive int, so it reads 0, never null, before
     * setCurrentRightNum is called.
     */
    private int currentRightNum;
    private Integer elementCourseInfoId;
    private Integer studentRecordId;
    private String name;
    private Integer type;
    private Integer repeatQuestionNum;
    private Integer answerInterval;
    private Integer answerTimeTotal;
    private String repackageOssKey;
    private String md5Key;
    private String zipCode;
    private List<StandardEvaluationStudyRespListBean> standardEvaluationStudyRespList;

    /**
     * There is no no-argument constructor, so code that builds instances through a default
     * constructor cannot use one here. Null arguments are accepted without checks, and the list is
     * stored as the same reference the caller passed.
     */
    public Onlinebean(Integer elementCourseInfoId, Integer studentRecordId, String name, Integer type,
                      Integer repeatQuestionNum, Integer answerInterval, Integer answerTimeTotal, String repackageOssKey,
                      String md5Key, String zipCode, List<StandardEvaluationStudyRespListBean> standardEvaluationStudyRespList) {
        this.elementCourseInfoId = elementCourseInfoId;
        this.studentRecordId = studentRecordId;
        this.name = name;
        this.type = type;
        this.repeatQuestionNum = repeatQuestionNum;
        this.answerInterval = answerInterval;
        this.answerTimeTotal = answerTimeTotal;
        this.repackageOssKey = repackageOssKey;
        this.md5Key = md5Key;
        this.zipCode = zipCode;
        this.standardEvaluationStudyRespList = standardEvaluationStudyRespList;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public void setDescriptiveName(String descriptiveName) {
        this.descriptiveName = descriptiveName;
    }

    public List<ScheduleListBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleListBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }

    public int getCurrentRightNum() {
        return currentRightNum;
    }

    public void setCurrentRightNum(int currentRightNum) {
        this.currentRightNum = currentRightNum;
    }

    public Integer getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public void setElementCourseInfoId(Integer elementCourseInfoId) {
        this.elementCourseInfoId = elementCourseInfoId;
    }

    public Integer getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(Integer studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getRepeatQuestionNum() {
        return repeatQuestionNum;
    }

    public void setRepeatQuestionNum(Integer repeatQuestionNum) {
        this.repeatQuestionNum = repeatQuestionNum;
    }

    public Integer getAnswerInterval() {
        return answerInterval;
    }

    public void setAnswerInterval(Integer answerInterval) {
        this.answerInterval = answerInterval;
    }

    public Integer getAnswerTimeTotal() {
        return answerTimeTotal;
    }

    public void setAnswerTimeTotal(Integer answerTimeTotal) {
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

    public List<StandardEvaluationStudyRespListBean> getStandardEvaluationStudyRespList() {
        return standardEvaluationStudyRespList;
    }

    public void setStandardEvaluationStudyRespList(List<StandardEvaluationStudyRespListBean> standardEvaluationStudyRespList) {
        this.standardEvaluationStudyRespList = standardEvaluationStudyRespList;
    }


    /**
     * Static nested and Serializable, so a question can be made with new
     * Onlinebean.StandardEvaluationStudyRespListBean() and written out on its own. Its Integer and
     * String fields all start as null.
     */
    public static class StandardEvaluationStudyRespListBean implements Serializable {

        private Integer evaluationCourseInfoId;
        private Integer studentRecordId;
        private String name;
        private Integer type;
        private Integer sort;
        private String questionImageUrl;
        private String questionAudioUrl;
        private String rightAudioUrl;
        private String wrongAudioUrl;
        private List<SelectionListBean> selectionList;
        /**
         * Each of the four *Name fields sits beside a URL field of similar name but is set and
         * read on its own; nothing fills one from the other.
         */
        private String rightAudioUrlName;
        private String wrongAudioUrlName;
        private String questionAudioUrlName;
        private String questionImageUrlName;
        /**
         * Separate from sort and from the parent's repeatQuestionNum; no code here relates the
         * three.
         */
        private Integer questionNum;

        public String getRightAudioUrlName() {
            return rightAudioUrlName;
        }

        public void setRightAudioUrlName(String rightAudioUrlName) {
            this.rightAudioUrlName = rightAudioUrlName;
        }

        public String getWrongAudioUrlName() {
            return wrongAudioUrlName;
        }

        public void setWrongAudioUrlName(String wrongAudioUrlName) {
            this.wrongAudioUrlName = wrongAudioUrlName;
        }

        public String getQuestionAudioUrlName() {
            return questionAudioUrlName;
        }

        public void setQuestionAudioUrlName(String questionAudioUrlName) {
            this.questionAudioUrlName = questionAudioUrlName;
        }

        public String getQuestionImageUrlName() {
            return questionImageUrlName;
        }

        public void setQuestionImageUrlName(String questionImageUrlName) {
            this.questionImageUrlName = questionImageUrlName;
        }

        public Integer getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(Integer questionNum) {
            this.questionNum = questionNum;
        }

        public Integer getEvaluationCourseInfoId() {
            return evaluationCourseInfoId;
        }

        public void setEvaluationCourseInfoId(Integer evaluationCourseInfoId) {
            this.evaluationCourseInfoId = evaluationCourseInfoId;
        }

        public Integer getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(Integer studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public String getQuestionImageUrl() {
            return questionImageUrl;
        }

        public void setQuestionImageUrl(String questionImageUrl) {
            this.questionImageUrl = questionImageUrl;
        }

        public String getQuestionAudioUrl() {
            return questionAudioUrl;
        }

        public void setQuestionAudioUrl(String questionAudioUrl) {
            this.questionAudioUrl = questionAudioUrl;
        }

        public String getRightAudioUrl() {
            return rightAudioUrl;
        }

        public void setRightAudioUrl(String rightAudioUrl) {
            this.rightAudioUrl = rightAudioUrl;
        }

        public String getWrongAudioUrl() {
            return wrongAudioUrl;
        }

        public void setWrongAudioUrl(String wrongAudioUrl) {
            this.wrongAudioUrl = wrongAudioUrl;
        }

        public List<SelectionListBean> getSelectionList() {
            return selectionList;
        }

        public void setSelectionList(List<SelectionListBean> selectionList) {
            this.selectionList = selectionList;
        }

        /**
         * Static nested and Serializable like its parent, and holds one answer choice. Two of its
         * accessor pairs use names that differ from the fields they touch.
         */
        public static class SelectionListBean implements Serializable {

            private String name;
            private Integer isRight;
            private String selectionAudioUrl;
            /**
             * Read and written only through getSelectionImageUrl and setSelectionImageUrl, and
             * there is no field named selectionImageUrl. Java serialization and other field-based
             * mapping write this value as selectionImageUrlName, while accessor-based tools see a
             * property named selectionImageUrl.
             */
            private String selectionImageUrlName;
            private String selectionAudioUrlName;

            public String getSelectionAudioUrlName() {
                return selectionAudioUrlName;
            }

            public void setSelectionAudioUrlName(String selectionAudioUrlName) {
                this.selectionAudioUrlName = selectionAudioUrlName;
            }

            public String getSelectionImageUrl() {
                return selectionImageUrlName;
            }

            public void setSelectionImageUrl(String selectionImageUrlName) {
                this.selectionImageUrlName = selectionImageUrlName;
            }

            public String getSelectionAudioUrl() {
                return selectionAudioUrl;
            }

            public void setSelectionAudioUrl(String selectionAudioUrl) {
                this.selectionAudioUrl = selectionAudioUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Returns the Integer field isRight as is, so the value can be null and is not reduced
             * to a boolean. Accessor-based tools see this property as right, while field-based
             * ones see isRight.
             */
            public Integer getRight() {
                return isRight;
            }

            public void setRight(Integer isRight) {
                this.isRight = isRight;
            }
        }
    }
}
