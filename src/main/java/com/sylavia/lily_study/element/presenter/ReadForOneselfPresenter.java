/*
 * Drives the self-reading element screen through four independent requests: element content,
 * submitting the reading report, the next element, and study tips. Each method calls
 * mView.showLoading, subscribes to one RetrofitHelper observable through a RetrofitObserver
 * wrapping an ApiObjectCallback, and passes the Disposable to addSubscrebe from RxPresenter. When
 * the response or failure arrives, the callback calls hidLoading and then one view method. Nothing
 * is stored between calls, so the caller decides their order. mView must be non-null whenever a
 * method is called, because each method touches it before anything else.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ReadForOneselfBean;
import com.sylavia.lily_study.element.bean.ReadReportBean;
import com.sylavia.lily_study.element.constract.ReadForOneselfConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ReadForOneselfPresenter  extends RxPresenter<ReadForOneselfConstract.UI> implements ReadForOneselfConstract.Presenter {
    private String TAG = ReadForOneselfPresenter.class.getSimpleName();
    /**
     * Set once by the constructor and used by all four requests.
     */
    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public ReadForOneselfPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void elementInfo(long userId, long speciesId, long courseId) {
        mView.showLoading();
        // The callbacks below call mView, so they depend on the thread that
        // RxUtil.observeOnMainThread sets for delivery.
        mRetrofitHelper.elementInfo(userId,speciesId,courseId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ReadForOneselfBean>(ReadForOneselfBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(ReadForOneselfBean bean) {
                        // hidLoading runs before the view callback in both branches, closing the
                        // showLoading opened at the start of the method.
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);
                    }
                },true));
    }

    @Override
    public void readForOneselfInfoReport(long courseid, long userId, long classId, long speciesId, int isRepeat, String sign, String words, int sentencesConfirmNum, int questionNum, int learnPeriod) {
        mView.showLoading();
        mRetrofitHelper.getReadForOneselfReport(courseid,userId,classId,speciesId,isRepeat,sign,words,sentencesConfirmNum,questionNum,learnPeriod)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ReadReportBean>(ReadReportBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkSubmitFailed();
                    }

                    @Override
                    public void result(ReadReportBean bean) {
                        mView.hidLoading();
                        mView.getReadForselfSuccess(bean);

                    }
                },true));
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
                        mView.networkFailed();
                    }

                    @Override
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.getNextSuccessFromRead(bean);

                    }
                },true));
    }

    @Override
    public void elementTipsInfo(int orgs, long classID, long lessonID, String elementTye, long suiteId) {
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
                        mView.networkFailed();
                    }

                    @Override
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.getTipsInfoSuccess(bean);

                    }
                },true));
    }
}
