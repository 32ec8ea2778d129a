/*
 * Presenter for a view that shows a lesson rank, sends finger-point and remind requests, and loads
 * study tips and the next element through RetrofitHelper. Every request follows one pattern: show
 * loading, make the call, move delivery to the main thread through RxUtil, and wrap a callback in
 * a RetrofitObserver. Each callback hands its disposable to addSubscrebe from RxPresenter, and
 * both the success path and the failure path hide loading before notifying the view. mView comes
 * from RxPresenter and is used at once, so it must be set before any request method is called.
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
import com.sylavia.lily_study.studylist.constract.CompleteBoardConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class CompleteBoardPresenter extends RxPresenter<CompleteBoardConstract.Ui> implements CompleteBoardConstract.Presenter {

    /**
     * Injected once through the constructor; all five requests go through it.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public CompleteBoardPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * The rank arrives as a RankBean parsed by ApiObjectCallback; any failure is reported to the
     * view as networkFailed.
     */
    @Override
    public void getLessonRank(long userId, long courseId, long lessonId, int type) {
        // Loading is shown before the request is built, and the matching hidLoading sits in both
        // the result and error callbacks.
        mView.showLoading();
        mRetrofitHelper.getLessonRank(userId, courseId, lessonId, type)
                .compose(RxUtil.observeOnMainThread())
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
                    public void result(RankBean rankBean) {
                        mView.hidLoading();
                        mView.getLessonRankSuccess(rankBean);
                    }
                }, true));
    }

    /**
     * Passes the fixed value 1 to RetrofitHelper.fingerPoint between elementId and text. The call
     * returns no payload, so ApiResultOnlyCallback only signals success.
     */
    @Override
    public void fingerPoint(long userId, long courseId, long lessonId, long elementId, String text) {
        mView.showLoading();
        mRetrofitHelper.fingerPoint(userId, courseId, lessonId, elementId, 1, text)
                .compose(RxUtil.observeOnMainThread())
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

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                }, true));
    }

    /**
     * courseId and courseid are both forwarded in the order received; as with fingerPoint, success
     * carries no data.
     */
    @Override
    public void remind(long userId, long courseId, long lessonId, long courseid, String content) {
        mView.showLoading();
        mRetrofitHelper.remind(userId, courseId, lessonId, courseid, content)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {

                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.remindSuccess();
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
     * Only id, courseId and pagetype come from the caller; the other three arguments are fixed
     * values. Unlike the other requests here, a failure calls getStudyTipsFailed rather than
     * networkFailed.
     */
    @Override
    public void getStudyTipsInfo(long id, long courseId, long pagetype) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(4, id, -111L, courseId, 709, pagetype)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getStudyTipsFailed();
                    }

                    @Override
                    public void result(TipsInfoBean tipsInfoBean) {
                        mView.hidLoading();
                        mView.getStudyTipsInfo(tipsInfoBean);
                    }
                }, true));
    }

    /**
     * userId, unitId and courseId fill the first, third and fourth arguments, and fixed values
     * fill the rest. The parsed NextElementBean is handed straight to the view.
     */
    @Override
    public void getNextElement(long userId, long unitId, long courseId) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(userId, -111L, unitId, courseId, -111L, 0)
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
                    public void result(NextElementBean nextElementBean) {
                        mView.hidLoading();
                        mView.getNextElement(nextElementBean);
                    }
                }, true));
    }
}
