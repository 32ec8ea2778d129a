/*
 * Runs the network side of the refers-read element screen. It loads video element info, reports
 * pause counts, fetches a study report, the next element and study tips. Each method subscribes to
 * one RetrofitHelper observable, hands the Disposable to addSubscrebe, and routes the parsed bean
 * or the exception to a method on mView. Failures pass the exception to the view. Three of them
 * add a distinct integer code, so the view's single networkFailed method can tell which request
 * failed. pauseCount neither shows nor hides the loading indicator; the other four show it before
 * the request and hide it in both callbacks.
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
import com.sylavia.lily_study.element.constract.RefersReadElementContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class RefersReadElementPresenter extends RxPresenter<RefersReadElementContract.Ui> implements RefersReadElementContract.Presenter {
    private String TAG = RefersReadElementPresenter.class.getSimpleName();
    /**
     * Injected once through the constructor and shared by all five requests.
     */
    private RetrofitHelper mRetrofitHelper;
    @Inject
    public RefersReadElementPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }
    @Override
    public void elementInfo(long userId, long speciesId, long courseId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(userId,speciesId,courseId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<VideoElementInfoBean>(VideoElementInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        // request code identifying the element info call
                        mView.networkFailed(273,e);
                    }

                    @Override
                    public void result(VideoElementInfoBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);

                    }
                },true));
    }

    @Override
    public void pauseCount(long userId, long eleId, long suiteId) {
        mRetrofitHelper.pauseCount(userId,eleId,suiteId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ElementPauseBean>(ElementPauseBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {

                    }

                    @Override
                    public void result(ElementPauseBean bean) {
                        mView.getPauseCount(bean);

                    }
                },true));
    }

    @Override
    public void videoElementStudyReport(long userId, long classId, long lessonId) {
        mView.showLoading();
        mRetrofitHelper.videoElementStudyReport(userId,classId,lessonId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<VideoElementInfoBean>(VideoElementInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        // request code identifying the study report call
                        mView.networkFailed(819,e);
                    }

                    @Override
                    public void result(VideoElementInfoBean bean) {
                        mView.hidLoading();
                        mView.studyReportSuccess(bean);

                    }
                },false));
    }

    @Override
    public void getNextElement(long classID, long lessonID, long user_Id, final long species_Id, int native_or_element) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(classID,lessonID,user_Id,species_Id,-111,native_or_element)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed(e);
                    }

                    @Override
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.getNextElementSuccess(bean);

                    }
                },true));
    }

    @Override
    public void getStudyTipsInfo(int orgs, long classID, long lessonID, String elementTye, long suiteId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(orgs,classID,lessonID,elementTye,suiteId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        // request code identifying the tips info call
                        mView.networkFailed(1365,e);
                    }

                    @Override
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(bean);

                    }
                },true));
    }
}
