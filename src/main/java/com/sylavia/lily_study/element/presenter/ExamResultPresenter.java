/*
 * Serves the screen shown after an exam with two requests: fetching the next element and loading
 * tips info. Both show loading, call RetrofitHelper, observe on the main thread and register their
 * Disposable through addSubscrebe. On success they hide loading and pass the bound bean to the
 * view; on failure they hide loading and call networkFailed.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.constract.ExamResultContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class ExamResultPresenter extends RxPresenter<ExamResultContract.UI> implements ExamResultContract.Presenter {

    private String TAG = ExamResultPresenter.class.getSimpleName();
    /**
     * Injected once and shared by both requests.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public ExamResultPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Puts the fixed value -111 before nextStatus in the six-argument helper call; the reply is
     * bound to NextElementBean and goes to getNextElementSuccess.
     */
    @Override
    public void getNextElement(long id1, long id2, long id3, long id4, int nextStatus) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(id1,id2,id3,id4,-111,nextStatus).compose(RxUtil.<JSONObject>observeOnMainThread())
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
     * Sends templateId, the numeric ids and teacherId in order; the reply is bound to TipsInfoBean
     * and passed to getStudyTipsInfoSuccess.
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

}
