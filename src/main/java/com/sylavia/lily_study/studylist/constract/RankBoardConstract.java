/*
 * Defines the rank-board screen's presenter and view. Study tips, a finger_point post, the lesson
 * rank and the next element are each requested by ids and answered by the matching Ui callback,
 * with networkFailed as a separate failure callback.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.RankBean;

public interface RankBoardConstract {

    interface Ui extends BaseView{
        void getStudyTipsInfo(TipsInfoBean tipsInfoBean);

        void getStudyTipsFailed();

        void fingerPointSuccess();

        void getLessonRankSuccess(RankBean rankBean);

        void getNextElement(NextElementBean nextElementBean);

        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui>{
        void getStudyTipsInfo(long courseId, long lessonId, long elementId);

        /**
         * finger_point is a String sent with the ids; success comes back with no data through
         * fingerPointSuccess.
         */
        void fingerPoint(long courseId, long lessonId, long elementId, long memberId, String finger_point);

        /**
         * The int type is sent with the ids, and the result arrives as a RankBean.
         */
        void getLessonRank(long courseId, long lessonId, long elementId, int type);

        void getNextElement(long courseId, long lessonId, long elementId);
    }
}
