/*
 * Holds one lesson's study data as a three-level tree of plain getter/setter objects: the lesson
 * at the top, a list of stories under it, and under each story a list of scene-or-element entries
 * that carry resource keys and counters. Each setter stores its argument as given, with no
 * validation or copying. Each getter returns the stored value or list reference, so a list handed
 * out can be changed by the caller and the change is seen here. No call order is needed between
 * the levels; each can be filled independently.
 */
package com.sylavia.lily_study.studylist.bean;

import java.util.List;

public class ElementBean {
    /**
     * lessonCourseInfoId : 1
     * name : 课程基础信息的名称
     * type : 1
     * isCompleted : 0
     * existsScene : false
     * existsReport : false
     * learnStateInfo : 1
     * nextTransStateInfo : 1
     * storyStudyRespList : [{"storyCourseInfoId":1,"name":"故事基础信息的名称","type":1,"sort":1,"studentRecordId":1,"sceneOrElementStudyRespList":[{"sceneCourseInfoId":0,"elementCourseInfoId":1,"name":"场景*或者元素信息","subName":"场景或者元素信息子名称","type":1,"studentRecordId":1,"stateInfo":1,"repackageOssKey":"资源存储路径","md5Key":"资源md5值","zipCode":"密码","leftContinueStudyNum":2}]}]
     */

    private long lessonCourseInfoId;
    /**
     * Null until set, unlike the primitive fields of this class, which read 0 or false when no
     * value was ever stored.
     */
    private String name;
    private int type;
    /**
     * Held as an int rather than a boolean, unlike existsScene and existsReport below, so callers
     * compare numbers such as the sample's 0, not truth values.
     */
    private int isCompleted;
    private boolean existsScene;
    private boolean existsReport;
    /**
     * Both state fields are bare ints; no constants or checks in this class limit which values
     * they take.
     */
    private int learnStateInfo;
    private int nextTransStateInfo;
    /**
     * Null until setStoryStudyRespList is called, so readers should test for null as well as for
     * empty before iterating.
     */
    private List<StoryStudyRespListBean> storyStudyRespList;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public boolean isExistsScene() {
        return existsScene;
    }

    public void setExistsScene(boolean existsScene) {
        this.existsScene = existsScene;
    }

    public boolean isExistsReport() {
        return existsReport;
    }

    public void setExistsReport(boolean existsReport) {
        this.existsReport = existsReport;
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
     * Returns the stored list itself, not a copy, so adding or removing stories through it changes
     * this object.
     */
    public List<StoryStudyRespListBean> getStoryStudyRespList() {
        return storyStudyRespList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setStoryStudyRespList(List<StoryStudyRespListBean> storyStudyRespList) {
        this.storyStudyRespList = storyStudyRespList;
    }

    /**
     * One story within the lesson; being static, it can be created without an enclosing
     * ElementBean instance.
     */
    public static class StoryStudyRespListBean {
        /**
         * storyCourseInfoId : 1
         * name : 故事基础信息的名称
         * type : 1
         * sort : 1
         * studentRecordId : 1
         * sceneOrElementStudyRespList : [{"sceneCourseInfoId":0,"elementCourseInfoId":1,"name":"场景*或者元素信息","subName":"场景或者元素信息子名称","type":1,"studentRecordId":1,"stateInfo":1,"repackageOssKey":"资源存储路径","md5Key":"资源md5值","zipCode":"密码","leftContinueStudyNum":2}]
         */

        private long storyCourseInfoId;
        private String name;
        private int type;
        /**
         * Kept exactly as given; nothing here sorts storyStudyRespList by this value, so list
         * order and sort order can differ.
         */
        private int sort;
        private long studentRecordId;
        /**
         * Null until set, like the lesson-level list; it is returned and stored by reference.
         */
        private List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList;

        public long getStoryCourseInfoId() {
            return storyCourseInfoId;
        }

        public void setStoryCourseInfoId(long storyCourseInfoId) {
            this.storyCourseInfoId = storyCourseInfoId;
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

        public List<SceneOrElementStudyRespListBean> getSceneOrElementStudyRespList() {
            return sceneOrElementStudyRespList;
        }

        public void setSceneOrElementStudyRespList(List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList) {
            this.sceneOrElementStudyRespList = sceneOrElementStudyRespList;
        }

        /**
         * One entry under a story, which can describe either a scene or an element; both ids are
         * present, and the sample pairs a scene id of 0 with an element id of 1.
         */
        public static class SceneOrElementStudyRespListBean {
            /**
             * sceneCourseInfoId : 0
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

            private long sceneCourseInfoId;
            private long elementCourseInfoId;
            private String name;
            private String subName;
            private int type;
            private long studentRecordId;
            private int stateInfo;
            /**
             * repackageOssKey, md5Key and zipCode are opaque strings stored and returned
             * unchanged; nothing here checks the md5 value against any data.
             */
            private String repackageOssKey;
            private String md5Key;
            private String zipCode;
            /**
             * A count kept as a plain int with no lower bound enforced; the sample value is 2.
             */
            private int leftContinueStudyNum;

            public long getSceneCourseInfoId() {
                return sceneCourseInfoId;
            }

            public void setSceneCourseInfoId(long sceneCourseInfoId) {
                this.sceneCourseInfoId = sceneCourseInfoId;
            }

            /**
             * An int argument picks this overload over the long one by exact match. The value is
             * widened to long, so both setters store the same number; for example, 7 and 7L both
             * give 7.
             */
            public void setSceneCourseInfoId(int sceneCourseInfoId) {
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
}
