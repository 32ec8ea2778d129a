/*
 * Declares a UI and Presenter pair for an evaluation report screen, where the UI receives a
 * TestReportBean, a JSONObject template and a NextElementBean.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_study.element.bean.TestReportBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import org.json.JSONObject;

public interface EvaluationReportConstract {
    interface UI extends BaseView {
        void getInfoSuccess(TestReportBean testEntity);
        void getTemplate(JSONObject dictValusContent);

        void networkFailed();

        void networkListFailed();

        void getNextSuccessFromTest(NextElementBean nextElementBeanContent);
    }
    interface Presenter extends BasePresenter<UI> {
        /**
         * Takes no arguments, unlike studyTestReport, so it gives the implementation no ids to
         * scope the request.
         */
        void getEvaluationReportList();
        void studyTestReport(long studentTaskId,long elementId,long studentId,long unitId,int projectId);
        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
    }
}
