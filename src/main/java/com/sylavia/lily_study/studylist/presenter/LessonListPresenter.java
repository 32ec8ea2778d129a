/*
 * Fetches the study-list data for an attached view. Each public method follows the same sequence:
 * show a loading indicator, send one request through the injected RetrofitHelper, deliver the
 * response on the main thread, and then hide the indicator before it calls a typed success
 * callback or a failure callback on the view. Each subscription's Disposable goes to the
 * RxPresenter base through addSubscrebe, so in-flight requests are tracked with the presenter.
 * Every method dereferences mView straight away, so a view must be attached before any call.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.studylist.bean.LessonBean;
import com.sylavia.lily_study.studylist.bean.LiveInfoBean;
import com.sylavia.lily_study.studylist.constract.LessonListConstract;
import com.sylavia.lily_study.view.lessonTable.LessonTableBean;
import com.sylavia.lily_study.view.pointnovelwhole.bean.NovelVideoPointBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 步骤列表
 */
public class LessonListPresenter extends RxPresenter<LessonListConstract.Ui> implements LessonListConstract.Presenter {

    private final String TAG = LessonListPresenter.class.getSimpleName();
    /**
     * Sole source of the requests. It is set once by the injected constructor and shared by all
     * six request methods.
     */
    private RetrofitHelper mRetrofitHelper;

    /**
     * Injected constructor, used by LessonListPresenter_Factory to build the presenter from a
     * provided RetrofitHelper.
     */
    @Inject
    public LessonListPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }


    /**
     * Forwards all seven identifiers unchanged and in the same order. The response is parsed into
     * LessonBean because ApiObjectCallback is given LessonBean.class.
     */
    @Override
    public void lessonList(long courseId, long classId, int elementWay, long elementTypeId, long stageId, int lessonId, long previousElementId) {
        mView.showLoading();
        mRetrofitHelper.lessonList(courseId, classId, elementWay, elementTypeId, stageId, lessonId, previousElementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<LessonBean>(LessonBean.class) {
                    // Registers the subscription with the base presenter as soon as it starts,
                    // before any result arrives.
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    // Hides the indicator first so it does not stay visible behind the failure
                    // state that networkFailed shows.
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(LessonBean bean) {
                        mView.hidLoading();
                        mView.lessonListSuccess(bean);
                    }
                }, true));
    }

    /**
     * Loads the notices for one user. The reply is parsed as NovelVideoPointBean and handed to the
     * view through getInfoSuccess, not through a notice-specific callback.
     */
    @Override
    public void studyNoticeList(long userId) {
        mView.showLoading();
        mRetrofitHelper.getStudyNoticeList(userId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NovelVideoPointBean>(NovelVideoPointBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(NovelVideoPointBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);
                    }
                }, true));
    }

    /**
     * Marks one notice as read. ApiResultOnlyCallback reports only success or failure, so
     * noticeReadSuccess receives no data.
     */
    @Override
    public void noticeRead(long noticeId, int noticeType) {
        mView.showLoading();
        mRetrofitHelper.noticeRead(noticeId, noticeType)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.noticeReadSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    /**
     * Forwards tipsType, courseId, classId, tipsKey and userId in that order. The reply arrives as
     * a TipsInfoBean.
     */
    @Override
    public void getStudyTipsInfo(int tipsType, long courseId, long classId, String tipsKey, long userId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(tipsType, courseId, classId, tipsKey, userId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
                mView.networkFailed();
            }

            @Override
            public void result(TipsInfoBean bean) {
                mView.hidLoading();
                mView.getStudyTipsInfoSuccess(bean);
            }
        }, true));
    }

    /**
     * On failure this method only hides the indicator and does not call networkFailed, so the view
     * receives no error signal.
     */
    @Override
    public void liveInfo() {
        mView.showLoading();
        mRetrofitHelper.liveInfo()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<LiveInfoBean>(LiveInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        // Only the loading indicator is cleared here; no failure state is shown.
                        mView.hidLoading();
                    }

                    @Override
                    public void result(LiveInfoBean bean) {
                        mView.hidLoading();
                        mView.liveInfoSuccess(bean);
                    }
                }, true));
    }

    /**
     * The user id is not a parameter. It is read from InfoManager.getUserId() at call time and
     * sent first, ahead of the three ids the caller passes.
     */
    @Override
    public void getLessonTable(long courseId,long classId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.getLessonTable(InfoManager.getUserId(),courseId,classId,elementId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver(new ApiObjectCallback<LessonTableBean>(LessonTableBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                // Like liveInfo, a failure only hides the indicator and is otherwise silent toward
                // the view.
                mView.hidLoading();
            }

            @Override
            public void result(LessonTableBean bean) {
                mView.hidLoading();
                mView.getLessonTable(bean);
            }
        }, true));
    }
}
