/*
 * Presenter for a view that loads an element list, study tips and the next element through
 * RetrofitHelper and reports the results to the ElementListConstract.Ui view. Each request shows
 * loading, runs the call with delivery moved to the main thread by RxUtil, and subscribes a
 * RetrofitObserver around a typed callback. That callback passes its disposable to addSubscrebe.
 * Both the result path and the error path call hidLoading before notifying the view.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.studylist.constract.ElementListConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ElementListPresenter extends RxPresenter<ElementListConstract.Ui> implements ElementListConstract.Presenter {

    /**
     * Injected once through the constructor and used by every request.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ElementListPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * All five arguments are forwarded unchanged and the response is parsed as an ElementBean; any
     * failure becomes networkFailed.
     */
    @Override
    public void elementList(long userId, long id, long courseId, long lessonId, int type) {
        mView.showLoading();
        mRetrofitHelper.elementList(userId, id, courseId, lessonId, type)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ElementBean>(ElementBean.class) {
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
                    public void result(ElementBean elementBean) {
                        mView.hidLoading();
                        mView.elementListSuccess(elementBean);
                    }
                }, true));
    }

    /**
     * Unlike the other two requests, the failure path passes the exception itself to
     * getStudyTipsFailed so the view can inspect it. All six arguments are forwarded in the order
     * received.
     */
    @Override
    public void getStudyTipsInfo(int type, long userId, long id, long courseId, int pagetype, long elementId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(type, userId, id, courseId, pagetype, elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getStudyTipsFailed(e);
                    }

                    @Override
                    public void result(TipsInfoBean tipsInfoBean) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(tipsInfoBean);
                    }
                }, true));
    }

    /**
     * id, courseId and courseid fill the second to fourth arguments and type fills the last, with
     * a fixed value in the fifth. A NextElementBean result goes to the view's getNextElement.
     */
    @Override
    public void getNextElement(long userId, long id, long courseId, long courseid, int type) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(userId, id, courseId, courseid, -111L, type)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NextElementBean>(NextElementBean.class){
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
                    public void result(NextElementBean elementBean) {
                        mView.hidLoading();
                        mView.getNextElement(elementBean);
                    }
                }, true));
    }
}
