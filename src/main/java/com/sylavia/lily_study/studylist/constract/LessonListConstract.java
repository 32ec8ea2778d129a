/*
 * Defines the lesson-list screen's presenter and view. Presenter requests cover the lesson list,
 * live info, a lesson table, study tips, the notice list and marking notices read. Ui callbacks
 * receive the matching beans, and getInfoSuccess carries a NovelVideoPointBean.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.studylist.bean.LessonBean;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.view.lessonTable.LessonTableBean;
import com.sylavia.lily_study.view.pointnovelwhole.bean.NovelVideoPointBean;

public interface LessonListConstract {

    interface Presenter extends BasePresenter<Ui> {
        /**
         * Mixes int and long: unitId and checkLang are int, and every other parameter is long, so
         * callers must pass values of these declared widths.
         */
        void lessonList(long courseId, long userId, int unitId, long pageIndex, long lang, int checkLang, long small);
        void liveInfo();
        void getLessonTable(long loginStudyId, long lessonId, long courseId);
        /**
         * hour is passed as a String, and memberId is passed with the course and lesson ids.
         */
        void getStudyTipsInfo(int href_type, long courseId, long lessonId, String hour, long memberId);
        void studyNoticeList(long loginStudyId);
        /**
         * type is an int; success is reported with no data through noticeReadSuccess.
         */
        void noticeRead(long loginStudyId, int type);
    }

    interface Ui extends BaseView {
        void lessonListSuccess(LessonBean lessonBean);
        void getInfoSuccess(NovelVideoPointBean novelVideoPointBean);
        void liveInfoSuccess(LiveInfoBean liveInfoBean);
        void getLessonTable(LessonTableBean lessonTableBean);
        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);
        void noticeReadSuccess();
        void networkFailed();
    }
}
