package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ChapterAnswerBean;
import com.sylavia.lily_study.element.constract.ChapterAnswerContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class ChapterAnswerPresenter extends RxPresenter<ChapterAnswerContract.Ui> implements ChapterAnswerContract.Presenter {
    private static final String TAG = ChapterAnswerPresenter.class.getSimpleName();
    /**
     * Set once by the injected constructor and used by all four requests in this class.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ChapterAnswerPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Reuses the helper's elementInfo endpoint and passes answerId where that call takes the
     * element id. The reply is read as a ChapterAnswerBean and handed to
     * getChapterAnswerInfoSuccess.
     */
    @Override
    public void requestChapterAnswerInfo(long bookId,long unitId,long answerId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(bookId,unitId,answerId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<ChapterAnswerBean>(ChapterAnswerBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getChapterAnswerInfoFail();
                    }

                    @Override
                    public void result(ChapterAnswerBean chapterAnswerBean) {
                        mView.hidLoading();
                        mView.getChapterAnswerInfoSuccess(chapterAnswerBean);
                    }
                },true));
    }

    /**
     * The reply is parsed into the same ChapterAnswerBean type used when loading the answer. This
     * is the only request in this class that passes false as the RetrofitObserver's second
     * argument; the other three pass true.
     */
    @Override
    public void reportChapterAnswer(long answerId,long elementId) {
        mView.showLoading();
        mRetrofitHelper.reportChapterAnswer(answerId,elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<ChapterAnswerBean>(ChapterAnswerBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.reportChapterAnswerFail();

                    }

                    @Override
                    public void result(ChapterAnswerBean chapterAnswerBean) {
                        mView.hidLoading();
                        mView.reportChapterAnswerSuccess(chapterAnswerBean);
                    }
                },false));
    }

    /**
     * Sends 0 as the unit id and the fixed -111 in the fifth position. Only rule, book and element
     * ids and the position come from the caller, and the position is forwarded as the helper's
     * last argument.
     */
    @Override
    public void nextElement(long ruleId, long elementId, long bookId, int positon) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(ruleId,bookId,0,elementId,-111,positon)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getNextElementInfoFail();
                    }

                    @Override
                    public void result(NextElementBean nextElementBean) {
                        mView.hidLoading();
                        mView.getNextElementInfo(nextElementBean);
                    }
                },true));
    }
    
    /**
     * Reorders its arguments for the helper: course id goes second, relate id third, an empty
     * string fourth and book id last. The helper's parameter order, not this method's, therefore
     * decides where each value lands.
     */
    @Override
    public void tipsInfo(int mRuleId, long mBookId, long mCourseId, long mRelateId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(mRuleId,mCourseId,mRelateId,"",mBookId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getTipsFail();
                    }

                    @Override
                    public void result(TipsInfoBean tipsInfoBean) {
                        mView.hidLoading();
                        mView.getTipsInfo(tipsInfoBean);
                    }
                },true));
    }
}
