/*
 * Plain data model shaped as a tree: a lesson record holds story entries, each story holds
 * scene-or-element entries, and each of those may hold its own element entries. Every method only
 * reads or writes one field, so the nesting and the values come entirely from whoever fills the
 * object. The lists stay null until a setter supplies them. Leaf entries carry the same identifier
 * and download fields as NextEJoinParamsBean, under the same names.
 */
package com.sylavia.lily_study.skiplogic;

import java.util.List;

/**
 * 获取下一环节
 */
public class NextElementBean {

    /**
     * Has the same name as the lessonCourseInfoId extra that Skip2Element.skip2Report and
     * skip2NextLesson send.
     */
    private long lessonCourseInfoId;
    private long studentRecordId;
    private boolean existsScene;
    private int skipType;
    /**
     * Story entries in the order they were set; null if never set, so readers must check before
     * iterating.
     */
    private List<StoryStudyRespListBean> storyStudyRespList;

    public long getLessonCourseInfoId() {
        return lessonCourseInfoId;
    }

    public void setLessonCourseInfoId(long lessonCourseInfoId) {
        this.lessonCourseInfoId = lessonCourseInfoId;
    }

    public long getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(long studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public boolean isExistsScene() {
        return existsScene;
    }

    public void setExistsScene(boolean existsScene) {
        this.existsScene = existsScene;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public List<StoryStudyRespListBean> getStoryStudyRespList() {
        return storyStudyRespList;
    }

    public void setStoryStudyRespList(List<StoryStudyRespListBean> storyStudyRespList) {
        this.storyStudyRespList = storyStudyRespList;
    }

    /**
     * One story within the lesson, identified by storyCourseInfoId and carrying its own
     * studentRecordId, separate from the top-level one.
     */
    public static class StoryStudyRespListBean {

        private long studentRecordId;
        private long storyCourseInfoId;
        /**
         * Entries of one type that holds both scene fields (sceneCourseInfoId,
         * elementStudyRespList) and element fields (elementCourseInfoId, the download keys, type).
         */
        private List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList;

        public long getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(long studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public long getStoryCourseInfoId() {
            return storyCourseInfoId;
        }

        public void setStoryCourseInfoId(long storyCourseInfoId) {
            this.storyCourseInfoId = storyCourseInfoId;
        }

        public List<SceneOrElementStudyRespListBean> getSceneOrElementStudyRespList() {
            return sceneOrElementStudyRespList;
        }

        public void setSceneOrElementStudyRespList(List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList) {
            this.sceneOrElementStudyRespList = sceneOrElementStudyRespList;
        }

        /**
         * A node that can stand for a scene or a single element. Nothing in the class enforces
         * which fields are filled, so a reader must decide from the values present, such as type.
         */
        public static class SceneOrElementStudyRespListBean {

            private long studentRecordId;
            private long sceneCourseInfoId;
            private long elementCourseInfoId;
            /**
             * Together with md5Key and zipCode, these are the same three download fields as in
             * NextEJoinParamsBean, which Skip2Element forwards as navigation extras.
             */
            private String repackageOssKey;
            private String md5Key;
            private String zipCode;
            /**
             * Stored as received; no method here checks it against any set of values.
             */
            private int type;
            /**
             * Child elements of a scene entry; null unless set.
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

            public List<ElementStudyRespListBean> getElementStudyRespList() {
                return elementStudyRespList;
            }

            public void setElementStudyRespList(List<ElementStudyRespListBean> elementStudyRespList) {
                this.elementStudyRespList = elementStudyRespList;
            }

            /**
             * Leaf element of a scene, holding the identifier, record, download fields and type,
             * with no further nesting below it.
             */
            public static class ElementStudyRespListBean {

                private long studentRecordId;
                private long elementCourseInfoId;
                private String repackageOssKey;
                private String md5Key;
                /**
                 * If copied into a NextEJoinParamsBean, this value, md5Key and repackageOssKey are
                 * passed on by Skip2Element.skip2NextElement under the same extra names.
                 */
                private String zipCode;
                private int type;

                public long getElementCourseInfoId() {
                    return elementCourseInfoId;
                }

                public void setElementCourseInfoId(long elementCourseInfoId) {
                    this.elementCourseInfoId = elementCourseInfoId;
                }

                public long getStudentRecordId() {
                    return studentRecordId;
                }

                public void setStudentRecordId(long studentRecordId) {
                    this.studentRecordId = studentRecordId;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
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
            }
        }
    }
}
