/*
 * Declares the view and presenter pair for the home screen. Ui lists the callbacks a view
 * implements, and Presenter lists the requests it accepts. Presenter is typed as
 * BasePresenter<Ui>, so a presenter works against this Ui. Only signatures are declared here, and
 * which callback answers which request is left to implementations.
 */
package com.sylavia.lily_home.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.guidelayer.GuideInfoBean;
import com.sylavia.lily_home.bean.CurrentLessonInfoBean;
import com.sylavia.lily_home.bean.LiveInfoBean;
import com.sylavia.lily_home.bean.NotifyMessage;
import com.sylavia.lily_home.bean.UserPhoneBean;

public interface HomeContract {
    interface Ui extends BaseView{
        void networkFailed();

        void getStudyTipsInfoSuccess(TipsInfoBean info);

        void getGuideInfoSuccess(GuideInfoBean info);

        void guideInfoEmptyOrFailed();

        void tipsEmpty();

        void getCurrentLessonSuccess(CurrentLessonInfoBean info);

        void uploadGuideStateSuccess();

        void getMessages(NotifyMessage message);

        void userPhoneSuccess(UserPhoneBean bean);

        void liveInfoSuccess(LiveInfoBean bean);

        void appVersion(VersionBean bean);

        void backMusicSuccess(String result);

        void checkAppVersionFailed();
    }

    interface Presenter extends BasePresenter<Ui>{
        /**
         * Mixes widths: lastLessonId is an int, while the two course-info ids and
         * clientIdentitifCode are long, so callers should not narrow those before passing them.
         */
        void getStudyTipsInfo(int lastLessonId, long lastLessonCourseInfoId, long lastSceneCourseInfoId,
                              String platformCode, long clientIdentitifCode);

        void getGuideInfo(long parentId, long clientIdentitifCode);

        /**
         * callback here is a plain int argument, not a listener object.
         */
        void uploadGuideState(long configId, int callback);

        void getCurrentLesson(long clientIdentitifCode);

        void getUnReadMessage(int page, int batchNum);

        void userPhone();

        void liveInfo();

        void checkAppVersion(int platformType);

        void backMusic();
    }
}
