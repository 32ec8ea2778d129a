/*
 * Runs the network side of the ABC study screen. Each public method turns one view request into
 * one call on the injected RetrofitHelper and composes it with RxUtil.observeOnMainThread(). It
 * then subscribes a RetrofitObserver that wraps a callback. The callback first passes its
 * Disposable to the base class through addSubscrebe, then reports success or failure through
 * methods on mView. Every method that shows the loading indicator hides it again in both the
 * result and the error branch, so the indicator closes whichever way the call ends.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.AbcBean;
import com.sylavia.lily_study.element.bean.ElementPauseBean;
import com.sylavia.lily_study.element.constract.ABCContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * The view is reached through mView, which comes from RxPresenter. Each request assumes a view is
 * already attached, because the first thing most methods do is call into it synchronously.
 */
public class ABCPresenter extends RxPresenter<ABCContract.Ui> implements ABCContract.Presenter{
    /**
     * This is the only collaborator, and every request in this class goes through it. It is set
     * once by the injected constructor and never replaced.
     */
    private RetrofitHelper mRetrofitHelper;

    private String TAG=ABCPresenter.class.getSimpleName();
    /**
     * Marked for injection so the dependency graph supplies the helper.
     * ABCPresenter_Factory.provideInstance and newABCPresenter both end up calling this
     * constructor.
     */
    @Inject
    public ABCPresenter(RetrofitHelper retrofitHelper){
        this.mRetrofitHelper=retrofitHelper;
    }


    /**
     * Loads the element content and delivers it to getInfoSuccess as an AbcBean; any failure is
     * reported as networkFailed. mView must already be attached, since showLoading runs before the
     * request is even built.
     */
    @Override
    public void elementInfo(long bookId, long unitId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(bookId,unitId,elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<AbcBean>(AbcBean.class) {
                    // Handing the subscription to the base presenter keeps it alongside every
                    // other request this presenter starts, instead of leaving the Disposable
                    // unreferenced.
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    // The indicator is hidden before the data is handed over, so the view's
                    // success handler runs with loading already closed.
                    @Override
                    public void result(AbcBean abcBean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(abcBean);
                    }
                },true));

    }

    /**
     * Fetches the pause count as an ElementPauseBean. Unlike the other methods here it never shows
     * or hides the loading indicator, so neither branch touches it; a failure still goes to
     * networkFailed.
     */
    @Override
    public void pauseCount(long bookId, long unitId, long elementId) {
        mRetrofitHelper.pauseCount(bookId,unitId,elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<ElementPauseBean>(ElementPauseBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }

                    @Override
                    public void result(ElementPauseBean elementPauseBean) {
                        mView.getPauseCount(elementPauseBean);
                    }
                },true));
    }

    /**
     * Submits the study result, forwarding all seven arguments to the helper in the order
     * received, and reads the reply as an AbcBean. A failure calls abcElementStudyReportFailed
     * rather than the shared networkFailed, so a failed submission reaches its own view handler.
     */
    @Override
    public void abcElementStudyReport(long bookId, long elementId, long unitId, long toDayTime, int learnType, String jsonText, String videoUrl) {
        mView.showLoading();
        mRetrofitHelper.abcElementStudyReport(bookId,elementId,unitId,toDayTime,learnType,jsonText,videoUrl)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<AbcBean>(AbcBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.abcElementStudyReportFailed();
                    }

                    @Override
                    public void result(AbcBean abcBean) {
                        mView.hidLoading();
                        mView.abcElementStudyReportSuccess(abcBean);
                    }
                },true));
    }

    /**
     * Asks for the element to move to next. The helper takes an extra argument in the fifth
     * position, which this method always fills with -111, so callers cannot choose it. The reply
     * arrives as a NextElementBean through getNextElementSuccess.
     */
    @Override
    public void getNextElement(long ruleId, long bookId, long unitId, long elementId, int nextType) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(ruleId,bookId,unitId,elementId,-111,nextType)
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
                        mView.getNextElementSuccess(nextElementBean);
                    }
                },true));
    }

    /**
     * Requests the tips for a study step and forwards rule, book, course, type and method ids to
     * getStudyTipsInfo in that order. The reply is read as a TipsInfoBean and failure goes to
     * networkFailed.
     */
    @Override
    public void getStudyTipsInfo(int mRuleId, long mBookId, long mCourseId, String mType, long mMethodId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(mRuleId,mBookId,mCourseId,mType,mMethodId)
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
                        mView.getStudyTipsInfoSuccess(tipsInfoBean);
                    }
                },true));
    }

    /**
     * Sends only book, unit and element ids to the upload endpoint and reads the reply as an
     * AbcBean. A failure is reported through uploadABCAnswerVideoFailed rather than the shared
     * network error.
     */
    @Override
    public void uploadABCAnswerVideo(long bookId, long unitId, long elementId) {
        mView.showLoading();
        mRetrofitHelper.uploadABCAnswerVideo(bookId,unitId,elementId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<AbcBean>(AbcBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.uploadABCAnswerVideoFailed();
                    }

                    @Override
                    public void result(AbcBean abcBean) {
                        mView.hidLoading();
                        mView.uploadABCAnswerVideoSuccess(abcBean);
                    }
                },true));
    }

    /**
     * Looks up dictionary values for dictCode. The response is not mapped to a bean:
     * ApiJsonCallback delivers the raw JSONObject to getDictValusSuccess. Failure is reported
     * through networkDefaultFailed, the only request here that uses that view method.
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
                        mView.networkDefaultFailed();
                    }
                },true));
    }
}
