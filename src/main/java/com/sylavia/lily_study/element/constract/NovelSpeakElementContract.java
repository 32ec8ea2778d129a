/*
 * Declares the view and presenter for a novel speaking element. The Presenter covers element info,
 * the next element, prompt and tips lookups, a scored report, a pause count and an answer video
 * upload. The Ui receives NovelSpeakElementInfoBean for info, report and upload results, and
 * TipsInfoBean through both promptInfo and getTipsInfo.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.NovelSpeakElementInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface NovelSpeakElementContract {
    interface Ui extends BaseView {
        void promptInfo(TipsInfoBean tipsInfoContent);
        void getInfoSuccess(NovelSpeakElementInfoBean novelSpeakElementInfoBean);
        void getNextElementInfo(NextElementBean nextElementBeanContent);
        void getTipsInfo(TipsInfoBean tipsInfoContent);
        void getNovelReportSuccess(NovelSpeakElementInfoBean novelSpeakElementInfoBean);
        void getPauseCount(ElementPauseBean elementPauseBean);
        void uploadAnswerVideoSuccess(NovelSpeakElementInfoBean novelSpeakElementInfoBean);
        /**
         * The one failure callback pairs an int type with the Exception, so the view must tell
         * failures apart by that int; its values are not defined here.
         */
        void networkFailed(int type,Exception ex);
    }

    interface Presenter extends BasePresenter<Ui> {

        void elementInfo(long studentId,long elementId,long unitId);
        void nextElement(long studyTaskId,long studentId,long elementId,long lessonId,int elementType);
        void getPromptInfo(int projectId,long unitId,long elementId,String bookCode,long studentId);
        /**
         * tipsInfo takes no bookCode and puts studentId before elementId, unlike getPromptInfo.
         */
        void tipsInfo(int projectId,long unitId,long studentId,long elementId);
        void elementReport(boolean isSubmitOptional,long studentId,long elementId,long unitId,long showTime,int score,String voicUrl, String answers);
        void pauseCount(long unitId,long elementId,long lessonId);
        void uploadAnswerVideo(long unitId,long elementId,long lessonId);
    }
}
