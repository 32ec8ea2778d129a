/*
 * Drives the sound-record element screen by turning each presenter call into one RetrofitHelper
 * request and routing the outcome back to the UI held in mView. Every request is composed with
 * RxUtil.observeOnMainThread() and subscribed through a RetrofitObserver that wraps an Api
 * callback. That callback hands its Disposable to addSubscrebe on the RxPresenter base. Most
 * methods show the loader first and hide it on both success and error. pauseCount never touches
 * the loader. mView must be non-null whenever these methods or their callbacks run, because each
 * one dereferences it.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiStringListCallback;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.SoundRecordInfoBean;
import com.sylavia.lily_study.element.constract.SoundRecordConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class SoundRecordPresenter extends RxPresenter<SoundRecordConstract.UI> implements SoundRecordConstract.Presenter {
    private String TAG = SoundRecordPresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SoundRecordPresenter(RetrofitHelper retrofitHelper) {
        mRetrofitHelper = retrofitHelper;
    }

    /**
     * Fetches element info parsed as SoundRecordInfoBean. On failure only the loader is hidden, so
     * the UI gets no error callback for this request.
     */
    @Override
    public void elementInfo(long id, long unitId, long studentId) {
        mView.showLoading();
        // Every request in this class passes false as RetrofitObserver's second argument.
        mRetrofitHelper.elementInfo(id, unitId, studentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<SoundRecordInfoBean>(SoundRecordInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                // Hands the subscription to the RxPresenter base; every callback in this class
                // registers its Disposable the same way.
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
            }

            @Override
            public void result(SoundRecordInfoBean response) {
                mView.hidLoading();
                mView.getInfoSuccess(response);
            }
        }, false));
    }

    /**
     * Same request shape as elementInfo but calls getElementStudyReport. Unlike elementInfo, a
     * failure also calls networkFailed() after the loader is hidden, and success goes to
     * getReportSuccess.
     */
    @Override
    public void elementReport(long id, long unitId, long studentId) {
        mView.showLoading();
        mRetrofitHelper.getElementStudyReport(id, unitId, studentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<SoundRecordInfoBean>(SoundRecordInfoBean.class) {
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
            public void result(SoundRecordInfoBean response) {
                mView.hidLoading();
                mView.getReportSuccess(response);
            }
        }, false));
    }

    /**
     * Requests the element that follows this one. -111L is always passed as the fixed fifth
     * argument and statusValue is forwarded unchanged. Success goes to getNextSuccessFromSound and
     * failure to networkFailed(e) with the exception.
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
                mView.getNextSuccessFromSound(response);
            }
        }, false));
    }

    /**
     * Loads a TipsInfoBean for the given type, student, course, element and content. elementId is
     * a String while the other ids are longs. Errors only hide the loader.
     */
    @Override
    public void elementTipsInfo(int type, long studentId, long courseId, String elementId, long contentId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(type, studentId, courseId, elementId, contentId).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
            }

            @Override
            public void result(TipsInfoBean response) {
                mView.hidLoading();
                mView.getTipsInfoSuccess(response);
            }
        }, false));
    }

    /**
     * Resolves the given strings through getElementAddress into a List<String> via
     * ApiStringListCallback and passes it to getPathInfoSuccess. The overrides appear in a
     * different order but follow the same loader and disposal pattern as the other methods.
     */
    @Override
    public void getElementPath(String[] strings) {
        mView.showLoading();
        mRetrofitHelper.getElementAddress(strings).compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiStringListCallback() {
            @Override
            public void result(List<String> list) {
                mView.hidLoading();
                mView.getPathInfoSuccess(list);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
            }

            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }
        }, false));
    }

    /**
     * Shows no loader, so it leaves the loading indicator of any other request alone. Errors are
     * dropped, and only a successful ElementPauseBean reaches getPauseCount.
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

            }

            @Override
            public void result(ElementPauseBean response) {
                mView.getPauseCount(response);
            }
        }, false));
    }
}
