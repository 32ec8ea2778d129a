package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ReportEvaluationBean;
import com.sylavia.lily_study.element.bean.VoiceEvaluationBean;
import com.sylavia.lily_study.element.constract.EvaluationConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class EvaluationPresenter extends RxPresenter<EvaluationConstract.Ui> implements EvaluationConstract.Presenter {
    /**
     * The single network collaborator, assigned once in the injected constructor and shared by
     * every request below.
     */
    private RetrofitHelper mRetrofitHelper;

    private String TAG = EvaluationPresenter.class.getSimpleName();

    @Inject
    public EvaluationPresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    /**
     * Loads the element as a VoiceEvaluationBean and hands it to getInfoSuccess. On failure the
     * callback only closes the indicator, so the view gets no separate error call for this
     * request.
     */
    @Override
    public void elementInfo(long bookId, long unitId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(bookId, unitId, elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<VoiceEvaluationBean>(VoiceEvaluationBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(VoiceEvaluationBean elementPauseBean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(elementPauseBean);
                    }
                }, true));

    }

    /**
     * Sends the evaluation result, forwarding book id, answer id, day time, learn type, learn
     * result, JSON text and video url to getElementEvaluationReport in that order. On failure the
     * exception itself is passed to networkSubmitFailed, so the view can inspect the cause.
     */
    @Override
    public void evaluationInfoReport(long bookId, long answerId, long toDayTime, long learnType, int elementType, int learnResult, String jsonText, String videoUrl) {
        mView.showLoading();
        mRetrofitHelper.getElementEvaluationReport(bookId, answerId, toDayTime, learnType, learnResult, jsonText, videoUrl)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<ReportEvaluationBean>(ReportEvaluationBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkSubmitFailed(e);
                    }

                    @Override
                    public void result(ReportEvaluationBean pagerEvaluation) {
                        mView.hidLoading();
                        mView.getEvaluationSuccess(pagerEvaluation);
                    }
                }, true));
    }

    /**
     * Uses the same next-element endpoint as the other presenters, with -111 fixed in the fifth
     * position. completeId goes where ABCPresenter passes its element id, and success is delivered
     * to getNextSuccessFromEvaluation.
     */
    @Override
    public void getNextElement(long ruleId, long bookId, long unitId, long completeId, int nextType) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(ruleId, bookId, unitId, completeId, -111, nextType)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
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
                        mView.getNextSuccessFromEvaluation(nextElementBean);
                    }
                }, true));
    }

    /**
     * Forwards its five arguments to getStudyTipsInfo in the order received, with book id last,
     * the same layout ChapterAnswerPresenter.tipsInfo builds by reordering. The reply arrives as a
     * TipsInfoBean through getTipsInfoSuccess.
     */
    @Override
    public void elementTipsInfo(int mRuleId, long mCourseId, long mRelateId, String mType, long mBookId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(mRuleId, mCourseId, mRelateId, mType, mBookId)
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
                    public void result(TipsInfoBean tipsInfoBean) {
                        mView.hidLoading();
                        mView.getTipsInfoSuccess(tipsInfoBean);
                    }
                }, true));
    }

    /**
     * Delivers the dictionary response as a raw JSONObject from ApiJsonCallback. As in
     * elementInfo, a failure only hides the loading indicator and nothing else is reported to the
     * view.
     */
    @Override
    public void getDictsValus(String dictCode) {
        mView.showLoading();
        mRetrofitHelper.getDictValus(dictCode)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject jsonObject) {
                        mView.hidLoading();
                        mView.getDictValusSuccess(jsonObject);
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }
                }, true));
    }
}
