/*
 * Drives the novel-speak element screen by issuing RetrofitHelper requests and routing each reply
 * to a matching method on the bound Ui. Every method follows one shape: optionally show loading,
 * build the request and observe it on the main thread. It then registers the disposable through
 * addSubscrebe and, on completion, hides loading and forwards either the parsed bean or the error.
 * The methods share no state beyond the helper and mView, so they can be called in any order once
 * a view is attached. Most failures go to networkFailed with a code that differs per method, so
 * the Ui can tell the sources apart.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.bean.NovelSpeakElementInfoBean;
import com.sylavia.lily_study.element.constract.NovelSpeakElementContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class NovelSpeakElementPresenter extends RxPresenter<NovelSpeakElementContract.Ui> implements NovelSpeakElementContract.Presenter {
    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public NovelSpeakElementPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }


    /**
     * Fetches the element details and parses the reply as NovelSpeakElementInfoBean. On error only
     * the loading state is cleared, and no failure callback reaches the Ui.
     */
    @Override
    public void elementInfo(final long courseId, final long unitId, final long elementId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(courseId, unitId, elementId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NovelSpeakElementInfoBean>(NovelSpeakElementInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(NovelSpeakElementInfoBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);
                    }
                }, true));
    }

    /**
     * Sends the study report for the element, including currentTime, duration, the answer text and
     * its URL. The reply is parsed as NovelSpeakElementInfoBean and delivered through
     * getNovelReportSuccess. isShowLoading gates both showLoading and hidLoading, so a report made
     * with false never touches the indicator.
     */
    @Override
    public void elementReport(final boolean isShowLoading,final long courseId, long unitId, long elementId, long currentTime, int duration, String answer, String answerUrl) {
        if (isShowLoading) {
            mView.showLoading();
        }
        mRetrofitHelper.novelSpeakElementStudyReport(courseId, unitId, elementId, currentTime, duration, answer, answerUrl).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NovelSpeakElementInfoBean>(NovelSpeakElementInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        // The same flag as at the start decides whether to hide. With false, this
                        // call cannot clear an indicator opened by another request.
                        if (isShowLoading) {
                            mView.hidLoading();
                        }
                        // The exception is passed along with 273, the code that marks this request
                        // among the presenter's networkFailed calls.
                        mView.networkFailed(273, e);
                    }

                    @Override
                    public void result(NovelSpeakElementInfoBean bean) {
                        if (isShowLoading) {
                            mView.hidLoading();
                        }
                        mView.getNovelReportSuccess(bean);
                    }
                }, false));
    }

    /**
     * Asks for the element that follows currentElementId, passing nextElementId and online through
     * unchanged. The -111L argument is sent as the same constant on every call, and the reply
     * arrives as NextElementBean through getNextElementInfo.
     */
    @Override
    public void nextElement(final long courseId, final long unitId, final long currentElementId, long nextElementId, int online) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(courseId, unitId, currentElementId, nextElementId, -111L, online)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed(546, e);
                    }

                    @Override
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.getNextElementInfo(bean);
                    }
                }, true));
    }

    /**
     * Requests tips for the template and element with an empty answer string. getPromptInfo uses
     * the same getStudyTipsInfo request but passes a caller-supplied answer and routes the reply
     * to promptInfo instead.
     */
    @Override
    public void tipsInfo(int templateId, long courseId, long unitId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(templateId, courseId, unitId, "", elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed(819, e);
                    }

                    @Override
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.getTipsInfo(bean);
                    }
                }, true));
    }

    /**
     * Fetches the pause count as ElementPauseBean without showing or hiding loading. Failures
     * still reach networkFailed, with code 1092.
     */
    @Override
    public void pauseCount(long courseId, long unitId, long elementId) {
        mRetrofitHelper.pauseCount(courseId, unitId, elementId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<ElementPauseBean>(ElementPauseBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed(1092, e);
                    }

                    @Override
                    public void result(ElementPauseBean bean) {
                        mView.getPauseCount(bean);
                    }
                }, true));
    }

    /**
     * Calls uploadABCAnswerVideo with only the course, unit and element ids. The reply is parsed
     * as NovelSpeakElementInfoBean and delivered through uploadAnswerVideoSuccess, while failures
     * use code 1365.
     */
    @Override
    public void uploadAnswerVideo(long courseId, long unitId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.uploadABCAnswerVideo(courseId, unitId, elementId).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<NovelSpeakElementInfoBean>(NovelSpeakElementInfoBean.class) {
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
                    public void result(NovelSpeakElementInfoBean bean) {
                        mView.hidLoading();
                        mView.uploadAnswerVideoSuccess(bean);
                    }
                }, false));
    }

    /**
     * Same request shape as tipsInfo, except that answer is forwarded as given. It also differs in
     * its failure code, 1638, and in passing false rather than true as RetrofitObserver's second
     * argument.
     */
    @Override
    public void getPromptInfo(int templateId, long courseId, long unitId, String answer, long elementId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(templateId, courseId, unitId, answer, elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed(1638, e);
                    }

                    @Override
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.promptInfo(bean);
                    }
                }, false));
    }
}
