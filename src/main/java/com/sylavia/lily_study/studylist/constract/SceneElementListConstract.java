/*
 * Defines the scene element list screen's presenter and view. sceneElementList is keyed by wordId
 * and answered by sceneElementListSuccess; getNextElement is answered by the Ui's getNextElement.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.SceneElementBean;

public interface SceneElementListConstract {

    interface Presenter extends BasePresenter<Ui> {
        void sceneElementList(long courseId, long wordId, long memberId);
        /**
         * Takes no arguments, unlike the other screens' getStudyTipsInfo.
         */
        void getStudyTipsInfo();
        void elementMoreCount(long loginStudyId,long lessonId,long wordId);
        /**
         * Also takes memberId, unlike ElementListConstract's getNextElement.
         */
        void getNextElement(long courseId, long lessonId, long elementId, long loginStudyId, long memberId, int type);
    }

    interface Ui extends BaseView {
        void sceneElementListSuccess(SceneElementBean sceneElementBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);

        /**
         * The failure callback carries the Exception.
         */
        void getStudyTipsFailed(Exception e);

        void getNextElement(NextElementBean nextElementBean);

        void networkFailed();
    }

}
