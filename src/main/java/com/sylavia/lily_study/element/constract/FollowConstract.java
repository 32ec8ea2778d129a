/*
 * Defines the view and presenter for a follow-read element. Presenter calls carry student, unit
 * and element ids. The Ui receives Followread, Followreport, TipsInfoBean and NextElementBean, and
 * has failure callbacks that carry the Exception for the next-element and report requests, beside
 * a bare networkFailed.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.Followread;
import com.sylavia.lily_study.element.bean.Followreport;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface FollowConstract {
    interface Ui extends BaseView {
        void followreport(Followreport followread);
        void getFollowDataSuccess(Followread followReadBean);
        void getfollowdialgInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void followgetnextsucceed(NextElementBean nextElementBeanContent);
        void followgetNextelementfaild(Exception ex);
        void followreportdetailfaild(Exception ex);
        void networkFailed();
    }


    interface Presenter extends BasePresenter<Ui> {
        void followelementInfo(long studentId, long elementId, long unitId);
        void getfollowdialgInfo(int projectId, long unitId, long elementId, String bookCode, long studentId);
        /**
         * answerContents is a single String here, passed between answerState and filePath.
         */
        void followreportdetail(long unitId, long elementId, long studentId,int answerState, String answerContents, String filePath);
        void followgetNextelement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);

    }
}
