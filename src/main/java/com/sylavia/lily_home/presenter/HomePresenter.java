/*
 * Runs the home screen's network requests and reports each outcome to the attached view. Every
 * public method asks RetrofitHelper for an observable, composes it with
 * RxUtil.observeOnMainThread, and subscribes a RetrofitObserver wrapping a callback. Each
 * callback's onDisposable passes the subscription to addSubscrebe from RxPresenter, and result or
 * error then calls back into mView. Every method that calls showLoading also calls hidLoading on
 * both its success and error paths. checkAppVersion and userPhone run without the loading
 * indicator.
 */
package com.sylavia.lily_home.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.guidelayer.GuideInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_base.network.error.EmptyResultError;
import com.sylavia.lily_home.bean.CurrentLessonInfoBean;
import com.sylavia.lily_home.bean.LiveInfoBean;
import com.sylavia.lily_home.bean.NotifyMessage;
import com.sylavia.lily_home.bean.UserPhoneBean;
import com.sylavia.lily_home.constract.HomeContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class HomePresenter extends RxPresenter<HomeContract.Ui> implements HomeContract.Presenter {

    /**
     * This is the only source of requests. It is supplied through the constructor and never
     * reassigned.
     */
    private final RetrofitHelper mRetrofitHelper;

    /**
     * Marked for injection so HomePresenter_Factory can build the presenter with a RetrofitHelper
     * taken from its provider.
     */
    @Inject
    public HomePresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper= mRetrofitHelper;
    }


    @Override
    public void getGuideInfo(long guideId,long branchId) {
        // showLoading is called before the request is built and subscribed; result and error below
        // both hide it again.
        mView.showLoading();
        mRetrofitHelper.getGuideInfo(guideId,branchId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<GuideInfoBean>(GuideInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        // The Disposable goes only to addSubscrebe; the presenter keeps no
                        // reference of its own to the request.
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // Any failure, not only an empty response, is reported through
                        // guideInfoEmptyOrFailed, unlike getCurrentLesson, which reports
                        // networkFailed.
                        mView.hidLoading();
                        mView.guideInfoEmptyOrFailed();
                    }

                    @Override
                    public void result(GuideInfoBean info) {
                        mView.hidLoading();
                        mView.getGuideInfoSuccess(info);
                    }
        },true));
    }

    @Override
    public void getCurrentLesson(long branchId) {
        mView.showLoading();
        // No empty case is told apart here: every error becomes networkFailed.
        mRetrofitHelper.getCurrentLesson(branchId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<CurrentLessonInfoBean>(CurrentLessonInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(CurrentLessonInfoBean info) {
                        mView.hidLoading();
                        mView.getCurrentLessonSuccess(info);
                    }
                },true));
    }

    /**
     * 更新新手引导状态
     */
    @Override
    public void uploadGuideState(long branchId, int state) {
        mView.showLoading();
        // ApiResultOnlyCallback delivers no body, so success carries no value and only tells the
        // view that the state update went through.
        mRetrofitHelper.uploadGuideState(branchId,state)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.uploadGuideStateSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                },true));
    }

    /**
     * 获取未读消息
     */
    @Override
    public void getUnReadMessage(int curPage, int counts) {
        mView.showLoading();
        mRetrofitHelper.getunreadmessage(curPage,counts)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NotifyMessage>(NotifyMessage.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // Here the view callback runs before hidLoading on both paths, the reverse
                        // of the order used by the other loading methods.
                        mView.networkFailed();
                        mView.hidLoading();
                    }

                    @Override
                    public void result(NotifyMessage notifyMessage) {
                        mView.getMessages(notifyMessage);
                        mView.hidLoading();
                    }
                },true));
    }

    /**
     * 检查App版本
     */
    @Override
    public void checkAppVersion(int versionCode) {
        // The first three arguments are fixed literals passed on every call; only versionCode
        // comes from the caller. No loading indicator is shown, and failure goes to
        // checkAppVersionFailed rather than networkFailed.
        mRetrofitHelper.getAppVersion("1","001",0,versionCode)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<VersionBean>(VersionBean.class) {
                    @Override
                    public void result(VersionBean versionBean) {
                        mView.appVersion(versionBean);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.checkAppVersionFailed();
                    }
                },false));
    }

    @Override
    public void backMusic() {
        mView.showLoading();
        mRetrofitHelper.backMusic(1)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
            @Override
            public void result(JSONObject jsonObject) {
                mView.hidLoading();
               // optString returns an empty string instead of throwing when the response has no
               // resource key, so backMusicSuccess still runs with that empty value.
               String backMusic = jsonObject.optString("resource");
               mView.backMusicSuccess(backMusic);
            }

            @Override
            public void error(Exception e) {
                // On failure only the indicator is hidden; the view receives no failure callback.
                mView.hidLoading();
            }

            @Override
            public void onDisposable(Disposable d) {
                addSubscrebe(d);
            }
        },true));
    }

    /**
     * 直播
     */
    @Override
    public void liveInfo() {
        mView.showLoading();
        mRetrofitHelper.liveInfo()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<LiveInfoBean>(LiveInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // As in backMusic, a failed request only hides the indicator.
                        mView.hidLoading();
                    }

                    @Override
                    public void result(LiveInfoBean liveInfoBean) {
                        mView.hidLoading();
                        mView.liveInfoSuccess(liveInfoBean);
                    }
                },true));
    }

    @Override
    public void userPhone() {
        // Runs without a loading indicator, and only a successful response reaches the view.
        mRetrofitHelper.userPhone()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<UserPhoneBean>(UserPhoneBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {

                    }

                    @Override
                    public void result(UserPhoneBean userPhoneBean) {
                        mView.userPhoneSuccess(userPhoneBean);
                    }
                },false));
    }

    /**
     * 获取小课堂首页信息data
     */
    @Override
    public void getStudyTipsInfo(int currentWeek, long maxWeek, long minWeek, String weekContent, long distributorBranch) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(currentWeek, maxWeek, minWeek, weekContent, distributorBranch)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        // An EmptyResultError is shown to the user as an empty tips state, while
                        // any other exception, such as an IOException, counts as a network
                        // failure.
                        if (e instanceof EmptyResultError) {
                            mView.tipsEmpty();
                        } else {
                            mView.networkFailed();
                        }
                    }

                    @Override
                    public void result(TipsInfoBean info) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(info);
                    }
                },false));

    }
}
