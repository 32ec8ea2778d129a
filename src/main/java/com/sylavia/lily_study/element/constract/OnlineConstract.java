/*
 * Defines the view and presenter for an online element. The Presenter fetches Onlinebean info,
 * tips and the next element, and sends a report. The Ui gets those results, with separate failure
 * callbacks that carry the Exception for the next-element and report requests.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.Onlinebean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface OnlineConstract {

    interface Ui extends BaseView {
        void getOnlineInforsuccessd(Onlinebean onlineBean);
        void getonlinedialgInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void onlinegetNextelement(NextElementBean nextElementBeanContent);
        void onlinegetNextelementFailed(Exception ex);
        void onlinereportdetailsucceed(Onlinebean onlinebean, int first, int second, int third);
        void onlinereportdetailfaild(Exception ex, int first, int second, int third);
        void networkFailed();

    }
    interface Presenter extends BasePresenter<Ui> {
        void getOnlineinfor(long studentId, long elementId, long unitId);
        void getOnlinedialgInfo(int projectId, long unitId, long elementId, String bookCode, long studentId);
        void onlinegetNextelement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
        /**
         * isSubmitOptional is a boxed Boolean, so it can be null. The report callbacks likewise
         * carry three ints, named first, second and third.
         */
        void onlinereportdetail(long unitId, long elementId, long studentId, long lessonId, int answerState, Boolean isSubmitOptional, int reading, int listening, int speaking);

    }
}
