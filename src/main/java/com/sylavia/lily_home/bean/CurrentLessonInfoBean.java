/*
 * Describes the current lesson as a three-level tree: the lesson's own fields, then a list of
 * StoryStudyRespListBean entries, then under each story a list of SceneOrElementStudyRespListBean
 * entries. Every level carries its own studentRecordId next to its course-info id. The whole bean
 * is handed to HomeContract.Ui.getCurrentLessonSuccess. Accessors only store and return fields,
 * with no checks, so an unset int reads 0, existsScene reads false and an unset list reads null.
 */
package com.sylavia.lily_home.bean;

import java.util.List;

public class CurrentLessonInfoBean {
    private String courseStage;

    private String productName;
    private int lessonCourseInfoId;
    private String name;
    private String coverImage;
    private int studentRecordId;
    private boolean existsScene;
    private int skipType;
    /**
     * The list reference is kept as given, so changes through the caller's list show up in
     * getStoryStudyRespList and the reverse; a null set stays null.
     */
    private List<StoryStudyRespListBean> storyStudyRespList;

    public String getCourseStage() {
        return courseStage;
    }

    public void setCourseStage(String courseStage) {
        this.courseStage = courseStage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getLessonCourseInfoId() {
        return lessonCourseInfoId;
    }

    public void setLessonCourseInfoId(int lessonCourseInfoId) {
        this.lessonCourseInfoId = lessonCourseInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getStudentRecordId() {
        return studentRecordId;
    }

    public void setStudentRecordId(int studentRecordId) {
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
     * Static nested, so instances need no enclosing CurrentLessonInfoBean; each entry pairs a
     * storyCourseInfoId with its own studentRecordId and its child scene-or-element list.
     */
    public static class StoryStudyRespListBean {
        private int storyCourseInfoId;
        /**
         * Stored apart from the outer bean's studentRecordId; nothing here keeps the two equal.
         */
        private int studentRecordId;
        private List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList;

        public int getStoryCourseInfoId() {
            return storyCourseInfoId;
        }

        public void setStoryCourseInfoId(int storyCourseInfoId) {
            this.storyCourseInfoId = storyCourseInfoId;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        public void setStudentRecordId(int studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public List<SceneOrElementStudyRespListBean> getSceneOrElementStudyRespList() {
            return sceneOrElementStudyRespList;
        }

        public void setSceneOrElementStudyRespList(List<SceneOrElementStudyRespListBean> sceneOrElementStudyRespList) {
            this.sceneOrElementStudyRespList = sceneOrElementStudyRespList;
        }

        /**
         * Leaf of the tree: it holds only an elementCourseInfoId and a studentRecordId, with no
         * further nesting.
         */
        public static class SceneOrElementStudyRespListBean {
            private int elementCourseInfoId;
            private int studentRecordId;

            public int getElementCourseInfoId() {
                return elementCourseInfoId;
            }

            public void setElementCourseInfoId(int elementCourseInfoId) {
                this.elementCourseInfoId = elementCourseInfoId;
            }

            public int getStudentRecordId() {
                return studentRecordId;
            }

            public void setStudentRecordId(int studentRecordId) {
                this.studentRecordId = studentRecordId;
            }
        }
    }
}
