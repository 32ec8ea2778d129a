/*
 * Read-only notice-list model holding three int flags and three lists of the same nested
 * NoticeBean type, one flag and list per category. Each list stays null when nothing fills it.
 */
package com.sylavia.lily_study.view.pointnovelwhole.bean;

import java.util.List;

/**
 * 学习通知列表 (api/study/notice/list/{userId})
 * pointFlag/novelFlag/videoFlag : 1 有未读通知
 * pointData : 大复习指读, novelData : 小说录音, videoData : 整看 (没有时为空)
 */
public class NovelVideoPointBean {

    /**
     * Only 1 marks unread notices; the default 0 means none.
     */
    private int pointFlag;
    private int novelFlag;
    private int videoFlag;
    private List<NoticeBean> pointData;
    private List<NoticeBean> novelData;
    private List<NoticeBean> videoData;

    public int getPointFlag() {
        return pointFlag;
    }

    public int getNovelFlag() {
        return novelFlag;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public List<NoticeBean> getPointData() {
        return pointData;
    }

    public List<NoticeBean> getNovelData() {
        return novelData;
    }

    public List<NoticeBean> getVideoData() {
        return videoData;
    }

    /**
     * Has the same seven String fields as PointNovelVideoCommonBean but no setters. Turning an
     * entry into that class means copying each field through its setters.
     */
    public static class NoticeBean {
        private String id;
        private String name;
        private String type;
        private String noticeMessage;
        /**
         * The three resource strings are stored side by side; none is derived from another.
         */
        private String aliResource;
        private String ccResource;
        private String resource;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getNoticeMessage() {
            return noticeMessage;
        }

        public String getAliResource() {
            return aliResource;
        }

        public String getCcResource() {
            return ccResource;
        }

        public String getResource() {
            return resource;
        }
    }
}
