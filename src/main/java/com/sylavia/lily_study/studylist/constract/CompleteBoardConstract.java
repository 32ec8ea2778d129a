/*
 * Pairs the view and presenter for the complete-board screen. Each Presenter request takes course,
 * lesson and element ids and is answered through the matching Ui callback, with networkFailed as a
 * separate failure callback. It repeats RankBoardConstract's requests and adds remind, answered by
 * remindSuccess.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.RankBean;

public interface CompleteBoardConstract {

    interface Ui extends BaseView{
        void getStudyTipsInfo(TipsInfoBean tipsInfoBean);

        void getStudyTipsFailed();

        void fingerPointSuccess();

        void getLessonRankSuccess(RankBean rankBean);

        void getNextElement(NextElementBean nextElementBean);

        void remindSuccess();

        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui>{
        void getStudyTipsInfo(long courseId, long lessonId, long elementId);

        void fingerPoint(long courseId, long lessonId, long elementId, long memberId, String finger_point);

        void getLessonRank(long courseId, long lessonId, long elementId, int type);

        void getNextElement(long courseId, long lessonId, long elementId);

        /**
         * Unlike the other requests, this one takes linkId and studyId instead of elementId and
         * memberId, plus remindTypes as a String.
         */
        void remind(long courseId, long lessonId, long linkId, long studyId, String remindTypes);
    }
}
