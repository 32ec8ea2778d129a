/*
 * Holds one scene-or-element item with its study state and a list of child element entries, each
 * carrying resource keys and a remaining-study counter. The top object and each child are plain
 * getter/setter holders: setters store values unchecked, and getters hand back the same
 * references, including the child list. The child type repeats the fields of ElementBean's
 * innermost entry except sceneCourseInfoId. It is a separate class, though, so moving data between
 * the two needs field-by-field copying.
 */
package com.sylavia.lily_study.studylist.bean;

import java.util.List;

public class SceneElementBean {
    /**
     * sceneCourseInfoId : 1
     * elementCourseInfoId : 1
     * name : 场景或者元素信息名称
     * type : 1
     * sort : 1
     * studentRecordId : 1
     * subName : 子名称或者中文翻译
     * learnStateInfo : 1
     * nextTransStateInfo : 1
     * elementStudyRespList : [{"elementCourseInfoId":1,"name":"场景*或者元素信息","subName":"场景或者元素信息子名称","type":1,"studentRecordId":1,"stateInfo":1,"repackageOssKey":"资源存储路径","md5Key":"资源md5值","zipCode":"密码","leftContinueStudyNum":2}]
     */

    private long sceneCourseInfoId;
    /**
     * Both ids are stored side by side with no rule here tying one to the other; the sample gives
     * 1 for each.
     */
    private long elementCourseInfoId;
    private String name;
    private int type;
    /**
     * Stored only; nothing in this class orders anything by this value.
     */
    private int sort;
    private long studentRecordId;
    /**
     * Null until set, as are name and the string fields of the child entries.
     */
    private String subName;
    /**
     * learnStateInfo and nextTransStateInfo match the same-named fields on ElementBean: bare ints
     * with no range check.
     */
    private int learnStateInfo;
    private int nextTransStateInfo;
    /**
     * Null until setElementStudyRespList runs, so check for null before looping.
     */
    private List<ElementStudyRespListBean> elementStudyRespList;

    public long getSceneCourseInfoId() {
        return sceneCourseInfoId;
    }

    public void setSceneCourseInfoId(long sceneCourseInfoId) {
        this.sceneCourseInfoId = sceneCourseInfoId;
    }

    public long getElementCourseInfoId() {
        return elementCourseInfoId;
    }

    public void setElementCourseInfoId(long elementCourseInfoId) {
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(long studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getLearnStateInfo() {
        return learnStateInfo;
    }

    public void setLearnStateInfo(int learnStateInfo) {
        this.learnStateInfo = learnStateInfo;
    }

    public int getNextTransStateInfo() {
        return nextTransStateInfo;
    }

    public void setNextTransStateInfo(int nextTransStateInfo) {
        this.nextTransStateInfo = nextTransStateInfo;
    }

    /**
     * Returns the live list rather than a copy, so caller edits change this bean.
     */
    public List<ElementStudyRespListBean> getElementStudyRespList() {
        return elementStudyRespList;
    }

    public void setElementStudyRespList(List<ElementStudyRespListBean> elementStudyRespList) {
        this.elementStudyRespList = elementStudyRespList;
    }

    /**
     * Static nested type, one per child element, which can be created without a SceneElementBean
     * instance.
     */
    public static class ElementStudyRespListBean {
        /**
         * elementCourseInfoId : 1
         * name : 场景*或者元素信息
         * subName : 场景或者元素信息子名称
         * type : 1
         * studentRecordId : 1
         * stateInfo : 1
         * repackageOssKey : 资源存储路径
         * md5Key : 资源md5值
         * zipCode : 密码
         * leftContinueStudyNum : 2
         */

        private long elementCourseInfoId;
        private String name;
        private String subName;
        private int type;
        private long studentRecordId;
        /**
         * A bare int; no constants or checks in this class limit its value.
         */
        private int stateInfo;
        /**
         * The three resource strings pass through untouched, and an empty or null value is stored
         * as is.
         */
        private String repackageOssKey;
        private String md5Key;
        private String zipCode;
        /**
         * A remaining count with sample value 2; nothing here stops a caller from setting it
         * negative.
         */
        private int leftContinueStudyNum;

        public long getElementCourseInfoId() {
            return elementCourseInfoId;
        }

        public void setElementCourseInfoId(long elementCourseInfoId) {
            this.elementCourseInfoId = elementCourseInfoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubName() {
            return subName;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(long studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public int getStateInfo() {
            return stateInfo;
        }

        public void setStateInfo(int stateInfo) {
            this.stateInfo = stateInfo;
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

        public int getLeftContinueStudyNum() {
            return leftContinueStudyNum;
        }

        public void setLeftContinueStudyNum(int leftContinueStudyNum) {
            this.leftContinueStudyNum = leftContinueStudyNum;
        }
    }
}
