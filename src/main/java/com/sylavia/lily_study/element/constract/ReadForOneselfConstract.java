/*
 * Declares the UI and Presenter of a ReadForOneself element. The Presenter fetches
 * ReadForOneselfBean info, tips and the next element, and reports a result. The UI receives those
 * beans or a ReadReportBean, and has two failure callbacks with no cause: networkFailed and
 * networkSubmitFailed.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ReadForOneselfBean;
import com.sylavia.lily_study.element.bean.ReadReportBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface ReadForOneselfConstract {
    interface UI extends BaseView {
        void getInfoSuccess(ReadForOneselfBean readForOneselfBean);
        void getTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void getNextSuccessFromRead(NextElementBean nextElementBeanContent);
        void getReadForselfSuccess(ReadReportBean readReportBean);
        void networkFailed();
        void  networkSubmitFailed();
    }

    interface Presenter extends BasePresenter<UI> {
        void elementInfo(long studentId,long elementId,long unitId);
        /**
         * The report takes a score plus three separate ints, reading, listening and speaking,
         * after the voice URL and answers Strings.
         */
        void readForOneselfInfoReport(long studentId,long elementId,long unitId,long showTime,int score, String voicUrl,String answers,int reading,int listening,int speaking);
        void elementTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
    }
}
