/*
 * Defines the scene-list screen's presenter and view. Its Presenter has the same elementList and
 * getStudyTipsInfo signatures as ElementListConstract, and both screens receive an ElementBean.
 * Here the tips failure callback carries no exception.
 */
package com.sylavia.lily_study.studylist.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_study.studylist.bean.ElementBean;

public interface SceneListConstract {

    interface Presenter extends BasePresenter<Ui> {
        void elementList(long courseId,
                         long lessonId,
                         long memberId,
                         long weekId,
                         int week_status
        );

        /**
         * href_type, module_status and elementTypeId are passed along with the ids.
         */
        void getStudyTipsInfo(
                int href_type,
                long courseId,
                long lessonId,
                long elementId,
                int module_status,
                long elementTypeId
        );
    }

    interface Ui extends BaseView {
        void elementListSuccess(ElementBean elementBean);

        void getStudyTipsInfoSuccess(TipsInfoBean tipsInfoBean);

        void getStudyTipsFailed();

        void networkFailed();
    }

}
