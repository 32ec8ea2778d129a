/*
 * Sends the rank-board requests: lesson ranking, a finger-point submission, study tips and the
 * next element. Each method shows loading, sends one RetrofitHelper request on the main thread,
 * registers its Disposable with the base presenter, and then hides loading before it reports back
 * to mView. Several calls fill some arguments with fixed literals, so callers supply only part of
 * what the helper receives. Study-tip failures go to getStudyTipsFailed, and the other failures go
 * to networkFailed.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.RankBean;
import com.sylavia.lily_study.studylist.constract.RankBoardConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class RankBoardPresenter extends RxPresenter<RankBoardConstract.Ui> implements RankBoardConstract.Presenter {

    /**
     * Injected once through the constructor and used by all four request methods.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public RankBoardPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Forwards courseId, userId, classId and type in that order. The reply is parsed as a
     * RankBean.
     */
    @Override
    public void getLessonRank(long courseId, long userId, long classId, int type) {
        mView.showLoading();
        mRetrofitHelper.getLessonRank(courseId, userId, classId, type).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<RankBean>(RankBean.class) {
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
                    public void result(RankBean bean) {
                        mView.hidLoading();
                        mView.getLessonRankSuccess(bean);
                    }
                }, true));
    }

    /**
     * Sends the caller's values with the literal 2 inserted as the fifth argument, between
     * elementId and pointInfo. Callers cannot change that value.
     */
    @Override
    public void fingerPoint(long courseId, long classId, long userId, long elementId, String pointInfo) {
        mView.showLoading();
        mRetrofitHelper.fingerPoint(courseId, classId, userId, elementId, 2, pointInfo).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.fingerPointSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    // Same registration as the other methods. Only the parameter name differs.
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                }, true));
    }

    /**
     * Calls the six-argument helper method with literals 4, -111 and 709 in the first, third and
     * fifth positions. fromUserId goes second, userId fourth and courseId last.
     */
    @Override
    public void getStudyTipsInfo(long fromUserId, long userId, long courseId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(4, fromUserId, -111, userId, 709, courseId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        // This path reports through getStudyTipsFailed instead of networkFailed,
                        // so the view can handle a tips failure apart from the other request
                        // failures.
                        mView.hidLoading();
                        mView.getStudyTipsFailed();
                    }

                    @Override
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.getStudyTipsInfo(bean);
                    }
                }, true));
    }

    /**
     * Fills the second, fifth and sixth arguments with -111, -111 and 0. Only userId, courseId and
     * classId come from the caller.
     */
    @Override
    public void getNextElement(long userId, long courseId, long classId) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(userId, -111, courseId, classId, -111, 0)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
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
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.getNextElement(bean);
                    }
                }, true));
    }
}
