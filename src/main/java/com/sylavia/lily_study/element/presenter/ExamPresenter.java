/*
 * Runs an exam screen: it loads the element's info and countdown, submits answers, fetches the
 * next element, loads tips and reads font settings. Each method follows the same path. It shows
 * loading, calls a RetrofitHelper endpoint, observes on the main thread, registers the Disposable
 * through addSubscrebe, then hides loading and passes the result to a matching success method on
 * the view. Replies are either bound to a bean by ApiObjectCallback or handed on as raw JSON by
 * ApiJsonCallback. Failure handling differs between methods: some also call networkFailed, others
 * only hide loading.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.ExamInfoBean;
import com.sylavia.lily_study.element.bean.ExamResultBean;
import com.sylavia.lily_study.element.constract.ExamContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class ExamPresenter extends RxPresenter<ExamContract.Ui> implements ExamContract.Presenter {

    /**
     * Injected once and used by every request in this class.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ExamPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Binds the reply to ExamInfoBean; on failure only the loading indicator is hidden and the
     * view gets no failure callback.
     */
    @Override
    public void elementInfo(long id1, long id2, long id3) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(id1,id2,id3).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ExamInfoBean>(ExamInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(ExamInfoBean examInfoBean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(examInfoBean);
                    }
                }, true));
    }

    /**
     * Reads the countdown straight from the raw JSON instead of binding it to a bean.
     */
    @Override
    public void elementCountdown(long id1, long id2, long id3) {
        mView.showLoading();
        mRetrofitHelper.elementCountdown(id1,id2,id3).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject object) {
                        mView.hidLoading();
                        // optInt returns 0 when the countdown key is missing or not numeric, so
                        // the view gets 0 rather than an exception.
                        mView.getElementCountdownSuccess(object.optInt("countdown"));
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                },true));
    }

    /**
     * Sends the answer list and fillMode unchanged together with the three ids; the graded reply
     * is bound to ExamResultBean.
     */
    @Override
    public void examElementStudyReport(long id1, long id2, long id3, List<String> studyAnswer, boolean fillMode) {
        mView.showLoading();
        mRetrofitHelper.examElementStudyReport(id1,id2,id3,studyAnswer,fillMode).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ExamResultBean>(ExamResultBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    // Failure only hides loading; studyReportSuccess is the only callback the view
                    // can get from this request.
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(ExamResultBean examResultBean) {
                        mView.hidLoading();
                        mView.studyReportSuccess(examResultBean);
                    }
                }, true));

    }

    /**
     * The helper gets the four ids, then the fixed value -111, then elementType in the last
     * position.
     */
    @Override
    public void getNextElement(long id1, long id2, long id3, long id4, int elementType) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(id1,id2,id3,id4,-111,elementType).compose(RxUtil.<JSONObject>observeOnMainThread())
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
                    public void result(NextElementBean nextElement) {
                        mView.hidLoading();
                        mView.getNextElementSuccess(nextElement);
                    }
                }, true));
    }

    /**
     * teacherId is the only String among the arguments; all five are sent in the order given, and
     * the reply is bound to TipsInfoBean.
     */
    @Override
    public void getStudyTipsInfo(int templateId, long id1, long id2,String teacherId,long id3) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(templateId,id1,id2,teacherId,id3).compose(RxUtil.<JSONObject>observeOnMainThread())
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
                    public void result(TipsInfoBean tipsInfoBean) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(tipsInfoBean);
                    }
                }, true));
    }

    /**
     * Hands the whole JSON reply to the view, which extracts the font values itself; failure only
     * hides loading.
     */
    @Override
    public void getExamFontSize() {
        mView.showLoading();
        mRetrofitHelper.getExamFontSize().compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject object) {
                        mView.hidLoading();
                        mView.getExamFontSizeSuccess(object);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                },true));
    }
}
