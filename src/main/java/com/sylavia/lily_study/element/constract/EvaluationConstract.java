/*
 * Defines the view and presenter pair for a voice evaluation element. The Presenter fetches
 * element data, tips, dictionary values and the next element, and reports a result. The Ui
 * receives VoiceEvaluationBean, TipsInfoBean, a raw JSONObject of dictionary values,
 * NextElementBean or ReportEvaluationBean.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ReportEvaluationBean;
import com.sylavia.lily_study.element.bean.VoiceEvaluationBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import org.json.JSONObject;

public interface EvaluationConstract {
    interface Ui extends BaseView {
        void getInfoSuccess(VoiceEvaluationBean voiceEvaluationBean);
        void getTipsInfoSuccess(TipsInfoBean tipsInfoBeanlist);
        void getDictValusSuccess(JSONObject dictValusContent);
        void getNextSuccessFromEvaluation(NextElementBean nextElementBeanContent);
        void getEvaluationSuccess(ReportEvaluationBean reportEvaluationBean);
        void networkFailed();
        /**
         * In this Ui only the submit failure callback carries the Exception. networkFailed has no
         * arguments, so other failures reach the view without a cause.
         */
        void  networkSubmitFailed(Exception exception);
    }

    interface Presenter extends BasePresenter<Ui> {
        void elementInfo(long studentId,long elementId,long unitId);
        void evaluationInfoReport(long studentId,long elementId,long unitId,long showTime,int score,int count,String voicUrl,String answers);
        void elementTipsInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        void getDictsValus(String dictsName);
        void getNextElement(long studyTaskId, long studentId, long elementId, long lessonId, int elementType);
    }
}
