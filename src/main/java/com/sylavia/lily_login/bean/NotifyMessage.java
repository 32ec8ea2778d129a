/*
 * One message-centre entry. Its server fields are read-only apart from state, and a local checked
 * flag is added for edit mode. setState lets the read state change locally, for example from 0 to
 * 1, and setChecked tracks selection. The nested Content carries the display text and the ids that
 * go with the message type.
 */
package com.sylavia.lily_login.bean;

/**
 * 消息中心的一条消息
 */
public class NotifyMessage {

    private int id;
    private int userId;
    /**
     * 0 未读, 1 已读
     */
    private int state;
    private Content content;
    /**
     * 编辑模式下是否选中, 只在本地使用
     */
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Content getContent() {
        return content;
    }

    /**
     * transient keeps this flag out of Java serialisation; it starts false on every new instance.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 消息内容, type 1 课时学习 2 大复习指读 3 小说录音 4 整看提示 5 点赞 7 直播
     */
    public static class Content {
        private long type;
        private int subType;
        private String title;
        private String content;
        /**
         * 秒
         */
        private long time;
        private int studentRecordId;
        private int lessonCourseInfoId;
        private int weekId;

        public long getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * Multiply by 1000 before passing to millisecond APIs; a value of 90 becomes 90000.
         */
        public long getTime() {
            return time;
        }

        public int getStudentRecordId() {
            return studentRecordId;
        }

        public int getLessonCourseInfoId() {
            return lessonCourseInfoId;
        }

        public int getWeekId() {
            return weekId;
        }
    }
}
