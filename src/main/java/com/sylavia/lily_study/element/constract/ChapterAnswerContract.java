/*
 * Declares the view and presenter sides of a chapter answer element. Presenter requests carry
 * student, unit and element ids, and the Ui receives ChapterAnswerBean, TipsInfoBean or
 * NextElementBean results, with a separate no-argument failure callback for each kind.
 */
package com.sylavia.lily_study.element.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;

public interface ChapterAnswerContract {
    interface Ui extends BaseView {
        void getChapterAnswerInfoFail();
        void getChapterAnswerInfoSuccess(ChapterAnswerBean chapterAnswerBean);
        void getTipsInfo(TipsInfoBean tipsInfoBean);
        void getNextElementInfo(NextElementBean nextElementBean);
        void getTipsFail();
        void getNextElementInfoFail();

        void reportChapterAnswerFail();
        void reportChapterAnswerSuccess(ChapterAnswerBean chapterAnswerBean);
    }

    interface Presenter extends BasePresenter<Ui> {
        void requestChapterAnswerInfo(long studentId,long unitId,long elementId);
        void tipsInfo(int projectId,long unitId,long elementId,long studentId);
        /**
         * Unlike the other contracts here, studentId is an int and elementType a long, and there
         * is no lessonId parameter.
         */
        void nextElement(long studyTaskId,long elementId,long elementType,int studentId);
        void reportChapterAnswer(long unitId,long elementId);
    }
}
