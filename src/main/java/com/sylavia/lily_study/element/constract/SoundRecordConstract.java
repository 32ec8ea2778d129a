/*
 * Defines the UI and Presenter for a sound recording element. The Presenter fetches info, tips,
 * the next element and a pause count, submits a report, and takes an array of file paths. The UI
 * receives SoundRecordInfoBean for info and report, a List of String files, TipsInfoBean,
 * NextElementBean or ElementPauseBean.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.SoundRecordInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import java.util.List;

public interface SoundRecordConstract {
    interface UI extends BaseView {
        void getInfoSuccess(SoundRecordInfoBean soundRecordInfoBean);
        void getTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void getNextSuccessFromSound(NextElementBean nextElementBeanContent);
        void getReportSuccess(SoundRecordInfoBean soundRecordInfoBean);
        void getPathInfoSuccess(List<String> files);
        void getPauseCount(ElementPauseBean elementPauseBean);
        void networkFailed();
        /**
         * Overloads networkFailed so a failure can reach the view with or without its Exception.
         */
        void networkFailed(Exception ex);
    }

    interface Presenter extends BasePresenter<UI> {
        void elementInfo(long studentId,long elementId,long unitId);
        void elementReport(long studentId,long elementId,long unitId);
        void getElementPath(String[] filePaths);
        void elementTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
        void pauseCount(long unitId,long elementId,long lessonId);
    }
}
