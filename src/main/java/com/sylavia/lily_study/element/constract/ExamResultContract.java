/*
 * Declares the UI and Presenter of an exam result screen whose Presenter only looks up study tips
 * and the next element. The UI gets a TipsInfoBean or a NextElementBean, or networkFailed with no
 * cause.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface ExamResultContract {
    interface UI extends BaseView {
        void getNextElementSuccess(NextElementBean nextElementBeanContent);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);

        void networkFailed();
    }

    interface Presenter extends BasePresenter<UI> {
        void getStudyTipsInfo(int projectId, long unitId, long elementId, String bookCode, long studentId);

        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
    }
}
