/*
 * Defines the week-list screen's presenter and view. weekList, keyed by lessonId, is answered by
 * weekListSuccess; the other requests cover live info, backMusic, study tips and notices.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.studylist.bean.WeekBean;
import com.sylavia.lily_study.view.pointnovelwhole.bean.NovelVideoPointBean;

public interface WeekListConstract {

    interface Presenter extends BasePresenter<Ui> {
        void weekList(long lessonId);
        void liveInfo();
        void backMusic();
        /**
         * Keyed only by loginStudyId, unlike the other screens' tips requests.
         */
        void getStudyTipsInfo(long loginStudyId);
        void studyNoticeList(long loginStudyId);
        void noticeRead(long loginStudyId, int type);
    }

    interface Ui extends BaseView {
        void weekListSuccess(WeekBean weekBean);
        void getInfoSuccess(NovelVideoPointBean novelVideoPointBean);
        void liveInfoSuccess(LiveInfoBean liveInfoBean);
        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);
        void getStudyTipsFailed();
        void noticeReadSuccess();
        /**
         * The result of backMusic arrives as a single String.
         */
        void backMusicSuccess(String nonSync);
        void networkFailed();
    }
}
