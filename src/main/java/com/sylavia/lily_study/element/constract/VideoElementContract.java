/*
 * Connects a video element view with its presenter. Requests carry lesson, unit, element and
 * student ids, and results come back as VideoElementInfoBean, TipsInfoBean, NextElementBean or
 * ElementPauseBean, with two networkFailed overloads for failures.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.VideoElementInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface VideoElementContract {
    interface Ui extends BaseView {
        void getInfoSuccess(VideoElementInfoBean videoElementInfoBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);

        void getNextElementSuccess(NextElementBean nextElementBeanContent);

        void studyReportSuccess(VideoElementInfoBean videoInfoString);

        void getPauseCount(ElementPauseBean elementPauseBean);

        void networkFailed(int failType, Exception ex);

        void networkFailed(Exception ex);
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long getLessonId, long getElementId, long studentId);

        void videoElementStudyReport(long unitId,long elementId,long lessonId);

        void getStudyTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);

        /**
         * Here elementId comes before studentId, the reverse of every other getNextElement in
         * these contracts. Two swapped longs at a call site still compile.
         */
        void getNextElement(long studyTaskId,long elementId, long studentId,long lessonId,int elementType);

        void pauseCount(long unitId,long elementId,long lessonId);
    }
}
