/*
 * Defines the view and presenter for a recapitulation element. The members mirror
 * EvaluationConstract, but info and report results arrive as RecapitulationBean and
 * RecapitulationReportBean.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.RecapitulationBean;
import com.sylavia.lily_study.element.bean.RecapitulationReportBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import org.json.JSONObject;

public interface RecapitulationContract {
    interface Ui extends BaseView {
        void getInfoSuccess(RecapitulationBean recapitulationBean);
        void getTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void getDictValusSuccess(JSONObject dictValusContent);
        void getNextSuccessFromEvaluation(NextElementBean nextElementBeanContent);
        void getEvaluationSuccess(RecapitulationReportBean recapitulationReportBean);
        void networkFailed();
        /**
         * Unlike its counterpart in EvaluationConstract, this submit failure carries no Exception,
         * and a third no-argument hook, networkDefaultFailed, follows it.
         */
        void  networkSubmitFailed();
        void networkDefaultFailed();
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long studentId,long elementId,long unitId);
        /**
         * count sits between score and voicUrl, and all the ids come first as longs.
         */
        void evaluationInfoReport(long studentId,long elementId,long unitId,long showTime,int score,int count,String voicUrl,String answers);
        void elementTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        void getDictsValus(String dictsName);
        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
    }
}
