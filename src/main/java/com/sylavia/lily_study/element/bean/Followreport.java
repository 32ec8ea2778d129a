/*
 * Models a three-level tree under a lesson. The report holds a list of stories, each story holds a
 * list of scene-or-element entries, and each of those holds a list of element entries with name,
 * state, type and a continue count. Every level carries its own studentRecordId. The nested
 * classes are non-static inner classes, so each instance is bound to an instance of its enclosing
 * class. Accessors only store and return values.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

public class Followreport {

    private String currentWord;
    private int lessonCourseInfoId;
    /**
     * false until set.
     */
    private boolean existsScene;
    private int skipType;
    private int studentRecordId;
    /**
     * Stored by reference and null until set. Walking the tree needs a null check at each of the
     * three list levels.
     */
    private List<StoryStudyRespListEntity> storyStudyRespList;

    public String getCurrentWord() {
        return currentWord;
    }

    public void setCurrentWord(String currentWord) {
        this.currentWord = currentWord;
    }

    public void setLessonCourseInfoId(int lessonCourseInfoId) {
        this.lessonCourseInfoId = lessonCourseInfoId;
    }

    public void setExistsScene(boolean existsScene) {
        this.existsScene = existsScene;
    }

    public void setStoryStudyRespList(List<StoryStudyRespListEntity> storyStudyRespList) {
        this.storyStudyRespList = storyStudyRespList;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setStudentRecordId(int studentRecordId) {
        this.studentRecordId = studentRecordId;
    }

    public int getLessonCourseInfoId() {
        return lessonCourseInfoId;
    }

    public boolean isExistsScene() {
        return existsScene;
    }

    public List<StoryStudyRespListEntity> getStoryStudyRespList() {
        return storyStudyRespList;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getStudentRecordId() {
        return studentRecordId;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing Followreport, as in report.new
     * StoryStudyRespListEntity(). Each instance keeps a hidden reference to that report.
     */
    public class StoryStudyRespListEntity {

        private int storyCourseInfoId;
        /**
         * Each level's studentRecordId is a separate field. Setting it on the report does not
         * change the values held by its stories, scenes or elements.
         */
        private int studentRecordId;
        private List<SceneOrElementStudyRespListEntity> sceneOrElementStudyRespList;

        public void setStoryCourseInfoId(int storyCourseInfoId) {
            this.storyCourseInfoId = storyCourseInfoId;
        }

        public void setSceneOrElementStudyRespList(List<SceneOrElementStudyRespListEntity> sceneOrElementStudyRespList) {
            this.sceneOrElementStudyRespList = sceneOrElementStudyRespList;
        }

        public void setStudentRecordId(int studentRecordId) {
            this.studentRecordId = studentRecordId;
        }

        public int getStoryCourseInfoId() {
            return storyCourseInfoId;
        }

        public List<SceneOrElementStudyRespListEntity> getSceneOrElementStudyRespList() {
            return sceneOrElementStudyRespList;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        /**
         * An inner class of StoryStudyRespListEntity, so creating one needs a story instance, as
         * in story.new SceneOrElementStudyRespListEntity().
         */
        public class SceneOrElementStudyRespListEntity {

            private int sceneCourseInfoId;
            private int studentRecordId;
            private List<ElementStudyRespListEntity> elementStudyRespList;

            public void setSceneCourseInfoId(int sceneCourseInfoId) {
                this.sceneCourseInfoId = sceneCourseInfoId;
            }

            public void setElementStudyRespList(List<ElementStudyRespListEntity> elementStudyRespList) {
                this.elementStudyRespList = elementStudyRespList;
            }

            public void setStudentRecordId(int studentRecordId) {
                this.studentRecordId = studentRecordId;
            }

            public int getSceneCourseInfoId() {
                return sceneCourseInfoId;
            }

            public List<ElementStudyRespListEntity> getElementStudyRespList() {
                return elementStudyRespList;
            }

            public int getStudentRecordId() {
                return studentRecordId;
            }

            /**
             * The innermost inner class. Creating one needs a scene instance, as in scene.new
             * ElementStudyRespListEntity(), and that scene in turn belongs to a story and a
             * report.
             */
            public class ElementStudyRespListEntity {

                /**
                 * An int here, while AbcBean keeps a field of the same name as Object; 0 until
                 * set.
                 */
                private int leftContinueStudyNum;
                private String name;
                private int stateInfo;
                private int type;
                private int elementCourseInfoId;
                private int studentRecordId;

                public void setLeftContinueStudyNum(int leftContinueStudyNum) {
                    this.leftContinueStudyNum = leftContinueStudyNum;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setStateInfo(int stateInfo) {
                    this.stateInfo = stateInfo;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setElementCourseInfoId(int elementCourseInfoId) {
                    this.elementCourseInfoId = elementCourseInfoId;
                }

                public void setStudentRecordId(int studentRecordId) {
                    this.studentRecordId = studentRecordId;
                }

                public int getLeftContinueStudyNum() {
                    return leftContinueStudyNum;
                }

                public String getName() {
                    return name;
                }

                public int getStateInfo() {
                    return stateInfo;
                }

                public int getType() {
                    return type;
                }

                public int getElementCourseInfoId() {
                    return elementCourseInfoId;
                }

                public int getStudentRecordId() {
                    return studentRecordId;
                }
            }
        }
    }
}
