/*
 * Defines the element-list screen's presenter and view. elementList is answered by
 * elementListSuccess. getStudyTipsInfo is answered by getStudyTipsInfoSuccess, or by
 * getStudyTipsFailed carrying the Exception. getNextElement is answered by the Ui's
 * getNextElement. networkFailed is declared as a separate failure callback.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.ElementBean;

public interface ElementListConstract {

    interface Presenter extends BasePresenter<Ui> {
        void elementList(long courseId,
                         long lessonId,
                         long memberId,
                         long weekId,
                         int week_status
        );

        /**
         * Besides the course, lesson and element ids, it passes href_type, module_status and
         * elementTypeId.
         */
        void getStudyTipsInfo(
                int href_type,
                long courseId,
                long lessonId,
                long elementId,
                int module_status,
                long elementTypeId
        );

        /**
         * Takes a loginStudyId and an int type besides the ids; the result arrives as a
         * NextElementBean.
         */
        void getNextElement(long courseId, long lessonId, long elementId, long loginStudyId, int type);
    }

    interface Ui extends BaseView {
        void elementListSuccess(ElementBean elementBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);

        void getStudyTipsFailed(Exception e);

        void getNextElement(NextElementBean nextElementBean);

        void networkFailed();
    }

}
