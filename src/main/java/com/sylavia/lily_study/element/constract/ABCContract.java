/*
 * Pairs a view interface with a presenter interface for an ABC study element. The Presenter
 * declares requests keyed by unit, element, lesson and student ids. The Ui declares callbacks that
 * receive AbcBean, TipsInfoBean, NextElementBean, JSONObject or ElementPauseBean results, plus
 * failure hooks. Nothing here binds a request to a particular callback, so that mapping lives in
 * the implementations.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.AbcBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import org.json.JSONObject;

public interface ABCContract {
    interface Ui extends BaseView {
        void abcElementStudyReportFailed();
        void abcElementStudyReportSuccess(AbcBean abcBean);
        void getInfoSuccess(AbcBean abcBean);
        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);
        void getNextElementSuccess(NextElementBean nextElementBeanContent);
        void getDictValusSuccess(JSONObject dictValusContent);
        void getPauseCount(ElementPauseBean elementPauseBean);
        void uploadABCAnswerVideoSuccess(AbcBean abcBean);
        void uploadABCAnswerVideoFailed();
        void networkFailed();
        void networkDefaultFailed();
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long getLessonId,long getElementId,long studentId);
        void getStudyTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        /**
         * answerState is an int followed by two separate path strings, filePath and videoPath.
         * Both are plain Strings, so callers must keep them in this order.
         */
        void abcElementStudyReport(long unitId,long elementId,long lessonId,long studentId,int answerState,String filePath,String videoPath);
        void getNextElement(long studyTaskId,long studentId,long elementId,long lessonId,int elementType);
        void getDictsValus(String dictsName);
        void pauseCount(long unitId,long elementId,long lessonId);
        void uploadABCAnswerVideo(long unitId,long elementId,long lessonId);
    }

}
