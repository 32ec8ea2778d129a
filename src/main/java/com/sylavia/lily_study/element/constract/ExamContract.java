/*
 * Connects an exam element view with its presenter. The Presenter asks for exam info, tips, the
 * next element, a font size setting and a countdown, and submits answers. The Ui gets
 * ExamInfoBean, TipsInfoBean, NextElementBean, a JSONObject, ExamResultBean or a plain int
 * timeout, plus one argument-free failure callback.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ExamInfoBean;
import com.sylavia.lily_study.element.bean.ExamResultBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import java.util.List;

import org.json.JSONObject;

public interface ExamContract {
    interface Ui extends BaseView {
        void getInfoSuccess(ExamInfoBean examInfoBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);

        void getNextElementSuccess(NextElementBean nextElementBeanContent);

        void getExamFontSizeSuccess(JSONObject examFontSizeContent);

        void studyReportSuccess(ExamResultBean examResultBean);

        void getElementCountdownSuccess(int timeout);

        void networkFailed();
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long unitId, long elementId, long studentId);

        /**
         * Answers are passed as a List of Strings, while the other element contracts here pass
         * answers as a single String or not at all.
         */
        void examElementStudyReport(long unitId, long elementId, long studentId, List<String> answerContents, boolean isSubmitOptional);

        void getStudyTipsInfo(int projectId, long unitId, long elementId, String bookCode, long studentId);

        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);

        void getExamFontSize();

        void elementCountdown(long unitId, long elementId, long studentId);

    }
}
