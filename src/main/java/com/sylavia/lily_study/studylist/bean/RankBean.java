/*
 * Read-only ranking model for one lesson. The current user's own rank, completion count, avatar,
 * name and finish time sit at the top level, and studyRankUserInfoDTOList holds one nested entry
 * per classmate. Each list stays null when nothing fills it.
 */
package com.sylavia.lily_study.studylist.bean;

import java.util.List;

/**
 * 课时排行榜/完成榜 (api/study/rank/findLessonStudyRank)
 * 本人信息 + 同班同学列表
 * word : 1 显示评价文字, 其他显示分数
 * isFlag : 课程已锁定, 不能点赞/提醒
 * fingerPointList / remindList : 赞过/提醒过我的同学头像
 */
public class RankBean {

    /**
     * These are the user's own values; each classmate entry carries its own rankNum and
     * completeNum.
     */
    private int rankNum;
    private int completeNum;
    /**
     * The top-level word is an int display switch, while each classmate's word is a String. The
     * two are not interchangeable.
     */
    private int word;
    private String headImg;
    private String name;
    /**
     * Primitive long, so an unset finish time reads as 0.
     */
    private long finishDateTime;
    private boolean isFlag;
    /**
     * These lists hold only avatar strings, with no user ids attached.
     */
    private List<String> fingerPointList;
    private List<String> remindList;
    private List<StudyRankUserInfoDTOListBean> studyRankUserInfoDTOList;

    public int getRankNum() {
        return rankNum;
    }

    public int getCompleteNum() {
        return completeNum;
    }

    public int getWord() {
        return word;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public long getFinishDateTime() {
        return finishDateTime;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public List<String> getFingerPointList() {
        return fingerPointList;
    }

    public List<String> getRemindList() {
        return remindList;
    }

    public List<StudyRankUserInfoDTOListBean> getStudyRankUserInfoDTOList() {
        return studyRankUserInfoDTOList;
    }

    /**
     * state : 1 已完成(有排名), 0 未完成
     * hasFingerPoint / hasRemind : 1 我已点赞/已提醒
     */
    public static class StudyRankUserInfoDTOListBean {
        private long userId;
        private String name;
        private String headImg;
        private int rankNum;
        private int completeNum;
        private int score;
        private String word;
        private int state;
        private long finishDateTime;
        /**
         * Counts default to 0 when absent.
         */
        private int fingerPointNum;
        private int remindNum;
        /**
         * hasFingerPoint and hasRemind are int flags rather than booleans, so compare them with 1.
         * Any other value, including the default 0, means not done.
         */
        private int hasFingerPoint;
        private int hasRemind;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getRankNum() {
            return rankNum;
        }

        public int getCompleteNum() {
            return completeNum;
        }

        public int getScore() {
            return score;
        }

        public String getWord() {
            return word;
        }

        public int getState() {
            return state;
        }

        public long getFinishDateTime() {
            return finishDateTime;
        }

        public int getFingerPointNum() {
            return fingerPointNum;
        }

        public int getRemindNum() {
            return remindNum;
        }

        public int getHasFingerPoint() {
            return hasFingerPoint;
        }

        public int getHasRemind() {
            return hasRemind;
        }
    }
}
