/*
 * Read-only model of one week of lessons: a week name, a timetable-entry flag, and a list of
 * per-lesson entries held in the nested class. Nullable values use boxed types so an absent value
 * stays distinct from zero.
 */
package com.sylavia.lily_study.studylist.bean;

import java.util.List;

/**
 * 课时列表 (api/study/lesson/list)
 * name : 周次名称(第一周)
 * isShowTime : 是否显示课表入口
 * lessonModelStudyRespList : 课时列表
 */
public class LessonBean {

    private String name;
    private boolean isShowTime;
    /**
     * Stays null when nothing fills it, so check it before iterating.
     */
    private List<LessonModelStudyRespListBean> lessonModelStudyRespList;

    public String getName() {
        return name;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public List<LessonModelStudyRespListBean> getLessonModelStudyRespList() {
        return lessonModelStudyRespList;
    }

    /**
     * stateInfo : 0 待升级, 1 已通关, 2 进行中, 3 未进入, 4 待点评, 5 缺课
     * duration : 毫秒, 可为空
     * word / star / score : 评价, 依次优先显示, 可为空
     */
    public static class LessonModelStudyRespListBean {
        private String name;
        private String coverImage;
        /**
         * Boxed Long, so a missing duration stays null instead of reading as 0 ms. Unboxing it
         * into a long without a null check throws NullPointerException.
         */
        private Long duration;
        private int stateInfo;
        private String word;
        /**
         * Integer rather than int, so an absent star rating stays null and display can fall
         * through to score.
         */
        private Integer star;
        private Integer score;
        /**
         * totalElementNum and elementsRate are plain ints, so missing values read as 0.
         */
        private int totalElementNum;
        private int elementsRate;
        private boolean isExistsScene;
        private boolean isExistsReport;
        private boolean isCentered;
        /**
         * Both ids are primitive longs and default to 0 when unset.
         */
        private long studentRecordId;
        private long lessonCourseInfoId;

        public String getName() {
            return name;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public Long getDuration() {
            return duration;
        }

        public int getStateInfo() {
            return stateInfo;
        }

        public String getWord() {
            return word;
        }

        public Integer getStar() {
            return star;
        }

        public Integer getScore() {
            return score;
        }

        public int getTotalElementNum() {
            return totalElementNum;
        }

        public int getElementsRate() {
            return elementsRate;
        }

        public boolean isExistsScene() {
            return isExistsScene;
        }

        public boolean isExistsReport() {
            return isExistsReport;
        }

        public boolean isCentered() {
            return isCentered;
        }

        public long getStudentRecordId() {
            return studentRecordId;
        }

        public long getLessonCourseInfoId() {
            return lessonCourseInfoId;
        }
    }
}
