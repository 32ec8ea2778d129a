/*
 * Declares the view and presenter for the RefersRead element. Its members and signatures match
 * VideoElementContract except for the parameter order of getNextElement, and both carry
 * VideoElementInfoBean for info and report results.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.VideoElementInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface RefersReadElementContract {

    interface Ui extends BaseView {
        void getInfoSuccess(VideoElementInfoBean videoElementInfoBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);

        void getNextElementSuccess(NextElementBean nextElementBeanContent);

        void studyReportSuccess(VideoElementInfoBean videoInfoString);

        void getPauseCount(ElementPauseBean elementPauseBean);

        /**
         * networkFailed is overloaded. This form adds an int failType to the Exception, and
         * overload resolution picks it only when an int is passed.
         */
        void networkFailed(int failType, Exception ex);

        void networkFailed(Exception ex);
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long getLessonId, long getElementId, long studentId);

        void videoElementStudyReport(long unitId, long elementId, long lessonId);

        void getStudyTipsInfo(int projectId, long unitId, long elementId, String bookCode, long studentId);

        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);

        void pauseCount(long unitId,long elementId,long lessonId);

    }
}
