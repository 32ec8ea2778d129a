/*
 * Drives the video element screen. Each method sends one RetrofitHelper request, composes it with
 * RxUtil.observeOnMainThread(), subscribes a RetrofitObserver that wraps an ApiObjectCallback, and
 * registers the Disposable through addSubscrebe. Results go back to the UI in mView through a
 * success callback specific to each method. Several failure paths call networkFailed with a fixed
 * integer beside the exception, and each method passes its own integer.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.VideoElementInfoBean;
import com.sylavia.lily_study.element.constract.VideoElementContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class VideoElementPresenter extends RxPresenter<VideoElementContract.Ui> implements VideoElementContract.Presenter {
    private String TAG = VideoElementPresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public VideoElementPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * The only request in this document whose RetrofitObserver gets true as its second argument. A
     * failure only hides the loader and reports nothing to the UI.
     */
    @Override
    public void elementInfo(long id, long unitId, long studentId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(id, unitId, studentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<VideoElementInfoBean>(VideoElementInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
            }

            @Override
            public void result(VideoElementInfoBean response) {
                mView.hidLoading();
                mView.getInfoSuccess(response);
            }
        }, true));
    }

    /**
     * Shows no loader, but a failure reaches the UI through networkFailed with 546.
     * SoundRecordPresenter.pauseCount drops the same failure silently.
     */
    @Override
    public void pauseCount(long id, long unitId, long studentId) {
        mRetrofitHelper.pauseCount(id, unitId, studentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<ElementPauseBean>(ElementPauseBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.networkFailed(546, e);
            }

            @Override
            public void result(ElementPauseBean response) {
                mView.getPauseCount(response);
            }
        }, false));
    }

    /**
     * Fetches the study report as a VideoElementInfoBean for studyReportSuccess. On error,
     * networkFailed(819, e) runs before hidLoading, which is the reverse of the order in the other
     * error paths here.
     */
    @Override
    public void videoElementStudyReport(long id, long unitId, long studentId) {
        mView.showLoading();
        mRetrofitHelper.videoElementStudyReport(id, unitId, studentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<VideoElementInfoBean>(VideoElementInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.networkFailed(819, e);
                mView.hidLoading();
            }

            @Override
            public void result(VideoElementInfoBean response) {
                mView.hidLoading();
                mView.studyReportSuccess(response);
            }
        }, false));
    }

    /**
     * Matches SoundRecordPresenter.getNextElement, including the fixed -111L argument, but
     * delivers to getNextElementSuccess. A failure uses networkFailed(e), which carries no integer
     * code.
     */
    @Override
    public void getNextElement(long id, long unitId, long studentId, long courseId, int statusValue) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(id, unitId, studentId, courseId, -111L, statusValue).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
                mView.networkFailed(e);
            }

            @Override
            public void result(NextElementBean response) {
                mView.hidLoading();
                mView.getNextElementSuccess(response);
            }
        }, false));
    }

    /**
     * Loads tips for the given type, student, course, element and content ids and passes them to
     * getStudyTipsInfoSuccess. A failure hides the loader and then reports 1365 with the
     * exception.
     */
    @Override
    public void getStudyTipsInfo(int type, long studentId, long courseId, String elementId, long contentId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(type, studentId, courseId, elementId, contentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
                mView.networkFailed(1365, e);
            }

            @Override
            public void result(TipsInfoBean response) {
                mView.hidLoading();
                mView.getStudyTipsInfoSuccess(response);
            }
        }, false));
    }
}
