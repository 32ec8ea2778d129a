/*
 * Turns four Ui actions on the online element screen into RetrofitHelper requests: loading element
 * info as Onlinebean, reporting a chosen option, moving to the next element, and fetching
 * tips-dialog content. Each request shows loading, is observed on the main thread and registers
 * its disposable through addSubscrebe. It then hides loading before calling back the Ui. The only
 * shared state is the helper and mView, so a view must be attached before any method runs.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.Onlinebean;
import com.sylavia.lily_study.element.constract.OnlineConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class OnlinePresenter extends RxPresenter<OnlineConstract.Ui> implements OnlineConstract.Presenter {
    private RetrofitHelper mretrofitHelper;

    @Inject
    public OnlinePresenter(RetrofitHelper mretrofitHelper) {
        this.mretrofitHelper = mretrofitHelper;
    }


    /**
     * Sends the same elementInfo request that NovelSpeakElementPresenter uses, but parses the
     * reply into Onlinebean. On failure the Ui gets the argument-free networkFailed.
     */
    @Override
    public void getOnlineinfor(final long courseId, final long unitId, long elementId) {
        mView.showLoading();
        mretrofitHelper.elementInfo(courseId, unitId, elementId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<Onlinebean>(Onlinebean.class) {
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
                    public void result(Onlinebean onlinebean) {
                        mView.hidLoading();
                        mView.getOnlineInforsuccessd(onlinebean);
                    }
                }, true));


    }

    /**
     * Only courseId, unitId, elementId, type, optionnum and answer go to onlineElementStudyReport.
     * answerType, seclectionAllnum and position stay in the callback and are handed back on
     * success or failure, so the Ui can match the reply to the option it came from. answer is a
     * boxed Boolean passed straight through, so a null here reaches the helper unchanged.
     */
    @Override
    public void onlinereportdetail(long courseId, long unitId, long elementId, long type, final int optionnum, Boolean answer, final int answerType, final int seclectionAllnum, final int position) {
        mView.showLoading();
        mretrofitHelper.onlineElementStudyReport(courseId, unitId, elementId, type, optionnum, answer)
                .compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<Onlinebean>(Onlinebean.class) {
            @Override
            public void onDisposable(Disposable disposable) {
                addSubscrebe(disposable);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
                mView.onlinereportdetailfaild(e,answerType,seclectionAllnum,position);
            }

            @Override
            public void result(Onlinebean onlinebean) {
                mView.hidLoading();
                mView.onlinereportdetailsucceed(onlinebean,answerType,seclectionAllnum,position);
            }
        },false));

    }

    /**
     * Sends the same getNextElement request as NovelSpeakElementPresenter.nextElement, including
     * the constant -111L. Failures go to onlinegetNextelementFailed with the exception rather than
     * to networkFailed.
     */
    @Override
    public void onlinegetNextelement(long courseId, long unitId, long currentId, long nextId, int online) {
        mView.showLoading();
        mretrofitHelper.getNextElement(courseId, unitId, currentId, nextId, -111L, online)
                .compose(RxUtil.observeOnMainThread()).
                subscribe(new RetrofitObserver<>(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.onlinegetNextelementFailed(e);
                    }

                    @Override
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.onlinegetNextelement(bean);
                    }
                }, false));


    }

    /**
     * result is passed as the template id and mReportPresent as the answer string of
     * getStudyTipsInfo. This makes it the same tips request as in NovelSpeakElementPresenter, with
     * the reply routed to getonlinedialgInfoSuccess.
     */
    @Override
    public void getOnlinedialgInfo(int result, long courseId, long mUnitId, String mReportPresent, long mElementId) {
        mView.showLoading();
        mretrofitHelper.getStudyTipsInfo(result, courseId, mUnitId, mReportPresent, mElementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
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
                        mView.getonlinedialgInfoSuccess(bean);
                    }
                }, true));


    }
}
