/*
 * Holds a week listing made of a title, one instruction block with video sources and a completion
 * flag, and a list of weeks. Each week has lock and unlock times, lesson totals and a per-type
 * lesson breakdown. All four classes are plain holders whose setters store values unchecked and
 * whose getters return the stored references. The flag accessors follow the boolean is/set naming,
 * so bean-style tools see properties named completed and centered, while the fields are named
 * isCompleted and isCentered.
 */
package com.sylavia.lily_study.studylist.bean;

import java.util.List;

public class WeekBean {
    /**
     * name :
     * studyInstructionResp : {"displayType":1,"aliVideo":"aliVideo","ccVideo":"ccVideo","isCompleted":false}
     * weekStudyRespList : [{"weekId":1,"name":"周次名称(The first week)","lockTime":1588658177000,"unlockTime":1588658177000,"totalLessonNum":8,"status":1,"isCentered":false,"classId":1}]
     */

    private String name;
    /**
     * Null until set, so a reader must check it before asking for the display type or video
     * fields.
     */
    private StudyInstructionRespBean studyInstructionResp;
    private List<WeekStudyRespListBean> weekStudyRespList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StudyInstructionRespBean getStudyInstructionResp() {
        return studyInstructionResp;
    }

    public void setStudyInstructionResp(StudyInstructionRespBean studyInstructionResp) {
        this.studyInstructionResp = studyInstructionResp;
    }

    public List<WeekStudyRespListBean> getWeekStudyRespList() {
        return weekStudyRespList;
    }

    public void setWeekStudyRespList(List<WeekStudyRespListBean> weekStudyRespList) {
        this.weekStudyRespList = weekStudyRespList;
    }

    public static class StudyInstructionRespBean {
        /**
         * displayType : 1
         * aliVideo : aliVideo
         * ccVideo : ccVideo
         * isCompleted : false
         */

        private Integer displayType;
        private String aliVideo;
        private String ccVideo;
        private boolean isCompleted;

        public String getAliVideo() {
            return aliVideo;
        }

        public void setAliVideo(String aliVideo) {
            this.aliVideo = aliVideo;
        }

        public String getCcVideo() {
            return ccVideo;
        }

        public void setCcVideo(String ccVideo) {
            this.ccVideo = ccVideo;
        }

        /**
         * Reads the isCompleted field; bean-style tools see this property under the name
         * completed.
         */
        public boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }

        /**
         * Boxed Integer, so this returns null when no value was set, and assigning the result
         * straight to an int then throws NullPointerException.
         */
        public Integer getDisplayType() {
            return displayType;
        }

        public void setDisplayType(Integer displayType) {
            this.displayType = displayType;
        }
    }

    public static class WeekStudyRespListBean {
        /**
         * weekId : 1
         * name : 周次名称(The first week)
         * lockTime : 1588658177000
         * unlockTime : 1588658177000
         * totalLessonNum : 8
         * status : 1
         * isCentered : false
         * classId : 1
         */

        private long weekId;
        private String name;
        /**
         * Held as a long because values like the sample 1588658177000 exceed the int maximum of
         * 2147483647; narrowing to int would corrupt them.
         */
        private long lockTime;
        private long unlockTime;
        /**
         * A plain total for the week, stored separately from the per-type totals in
         * weekLessonStudyRespList; nothing here keeps the two in agreement.
         */
        private int totalLessonNum;
        private int status;
        /**
         * Read through isCentered() and written through setCentered(), which is the boolean
         * property naming for centered.
         */
        private boolean isCentered;
        private long classId;
        /**
         * Null until set, since no code in this class fills it; like the other lists, it is stored
         * and returned by reference.
         */
        private List<WeekLessonStudyRespListBean> weekLessonStudyRespList;

        public long getWeekId() {
            return weekId;
        }

        public void setWeekId(long weekId) {
            this.weekId = weekId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getLockTime() {
            return lockTime;
        }

        public void setLockTime(long lockTime) {
            this.lockTime = lockTime;
        }

        public long getUnlockTime() {
            return unlockTime;
        }

        public void setUnlockTime(long unlockTime) {
            this.unlockTime = unlockTime;
        }

        public int getTotalLessonNum() {
            return totalLessonNum;
        }

        public void setTotalLessonNum(int totalLessonNum) {
            this.totalLessonNum = totalLessonNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isCentered() {
            return isCentered;
        }

        public void setCentered(boolean centered) {
            isCentered = centered;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public List<WeekLessonStudyRespListBean> getWeekLessonStudyRespList() {
            return weekLessonStudyRespList;
        }

        public void setWeekLessonStudyRespList(List<WeekLessonStudyRespListBean> weekLessonStudyRespList) {
            this.weekLessonStudyRespList = weekLessonStudyRespList;
        }

        /**
         * One row of the week's lesson breakdown, holding a type code and the number of lessons of
         * that type, both stored without checks.
         */
        public static class WeekLessonStudyRespListBean {
            private int type;
            private int totalLessonNum;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTotalLessonNum() {
                return totalLessonNum;
            }

            public void setTotalLessonNum(int totalLessonNum) {
                this.totalLessonNum = totalLessonNum;
            }
        }

    }
}
