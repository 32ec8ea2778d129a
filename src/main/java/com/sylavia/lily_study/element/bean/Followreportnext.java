/*
 * Holds a nested response made of a message, an int status and a data object, which callers walk
 * one level at a time. Data carries a lesson id and a list of story entries, each story holds a
 * list of scene-or-element entries, and each of those holds a list of element entries. Every class
 * only stores and returns values. Nothing is computed, checked or kept in sync between levels, and
 * that includes the studentRecordId held separately at each of the four levels.
 */
package com.sylavia.lily_study.element.bean;

import java.util.List;

/**
 * There is no constructor logic, so any field never set keeps its Java default: null for msg and
 * data, 0 for status.
 */
public class Followreportnext {

    private String msg;
    private DataEntity data;
    private int status;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * DataEntity and every class nested in it are non-static inner classes, so each instance is
     * tied to an enclosing instance. From outside, one is made through an outer object, for
     * example response.new DataEntity(), and a plain new Followreportnext.DataEntity() without one
     * does not compile.
     */
    public class DataEntity {

        private int lessonCourseInfoId;
        private boolean existsScene;
        /**
         * The getter and setter pass this list reference through unchanged, so it stays null until
         * set. Edits made through the caller's reference or the returned one affect the same list.
         */
        private List<StoryStudyRespListEntity> storyStudyRespList;
        private int skipType;
        /**
         * Stored apart from the studentRecordId in each story, scene and element entry; setting it
         * here changes none of them.
         */
        private int studentRecordId;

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
         * Like DataEntity, this is an inner class, so creating one needs a DataEntity instance,
         * for example data.new StoryStudyRespListEntity().
         */
        public class StoryStudyRespListEntity {

            private int storyCourseInfoId;
            private List<SceneOrElementStudyRespListEntity> sceneOrElementStudyRespList;
            private int studentRecordId;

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
             * The class holds a sceneCourseInfoId, an elementCourseInfoId and a type int side by
             * side, and nothing here decides which id applies to a given entry.
             */
            public class SceneOrElementStudyRespListEntity {
                /**
                 * Kept as a long here, while ElementStudyRespListEntity keeps elementCourseInfoId
                 * as an int. Copying a value down a level therefore needs an explicit (int) cast,
                 * which keeps only the low 32 bits of values above 2147483647.
                 */
                private long elementCourseInfoId;

                public long getElementCourseInfoId() {
                    return elementCourseInfoId;
                }

                public void setElementCourseInfoId(long elementCourseInfoId) {
                    this.elementCourseInfoId = elementCourseInfoId;
                }

                private int sceneCourseInfoId;
                private List<ElementStudyRespListEntity> elementStudyRespList;
                private int studentRecordId;
                /**
                 * This has the same name as the type field of ElementStudyRespListEntity but is a
                 * separate value; the two are not linked.
                 */
                private int type;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setElementStudyRespList(List<ElementStudyRespListEntity> elementStudyRespList) {
                    this.elementStudyRespList = elementStudyRespList;
                }

                public void setSceneCourseInfoId(int sceneCourseInfoId) {
                    this.sceneCourseInfoId = sceneCourseInfoId;
                }

                public void setStudentRecordId(int studentRecordId) {
                    this.studentRecordId = studentRecordId;
                }

                public List<ElementStudyRespListEntity> getElementStudyRespList() {
                    return elementStudyRespList;
                }

                public int getSceneCourseInfoId() {
                    return sceneCourseInfoId;
                }

                public int getStudentRecordId() {
                    return studentRecordId;
                }

                /**
                 * Leaf of the hierarchy, holding one named element with state, type and count
                 * fields. All of them are ints except name, and each reads 0 or null when never
                 * set.
                 */
                public class ElementStudyRespListEntity {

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

}
