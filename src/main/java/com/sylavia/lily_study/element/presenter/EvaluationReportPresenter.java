/*
 * Drives an evaluation report screen by sending three network requests through the injected
 * RetrofitHelper and passing each outcome to the attached view. Each request shows the loading
 * indicator, gets a JSON observable, moves delivery to the main thread with RxUtil, and subscribes
 * a RetrofitObserver that wraps a callback. The callback hands its Disposable to the inherited
 * addSubscrebe. It then hides loading and calls either a success method or a failure method on
 * mView. A view must be attached before any method runs, because each one uses mView straight
 * away.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.TestReportBean;
import com.sylavia.lily_study.element.constract.EvaluationReportConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class EvaluationReportPresenter extends RxPresenter<EvaluationReportConstract.UI> implements EvaluationReportConstract.Presenter {

    private String TAG = EvaluationReportPresenter.class.getSimpleName();
    /**
     * The only network dependency, set once by the constructor and shared by all three requests.
     */
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public EvaluationReportPresenter(RetrofitHelper mRetrofitHelper){
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Sends the four ids and elementType as given; ApiObjectCallback binds the reply to
     * TestReportBean before result runs, and any failure becomes networkFailed on the view.
     */
    @Override
    public void studyTestReport(long id0, long id1, long id2, long id3, int elementType) {

        mView.showLoading();
        // The second RetrofitObserver argument is true here, while the other two requests in this
        // class pass false.
        mRetrofitHelper.elementStudyTextReport(id0,id1,id2,id3,elementType).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TestReportBean>(TestReportBean.class) {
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
                    public void result(TestReportBean testReportBean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(testReportBean);

                    }
                }, true));

    }

    /**
     * Inserts the fixed value -111 before nextStatus, so the helper gets six arguments for five
     * parameters; the bound NextElementBean goes to getNextSuccessFromTest.
     */
    @Override
    public void getNextElement(long id0, long id1, long id2, long id3, int nextStatus) {

        mView.showLoading();
        mRetrofitHelper.getNextElement(id0,id1,id2,id3,-111,nextStatus).compose(RxUtil.<JSONObject>observeOnMainThread())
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
                        mView.getNextSuccessFromTest(nextElement);
                    }
                }, false));

    }

    /**
     * Takes no ids; the reply is handed on as a raw JSONObject through ApiJsonCallback rather than
     * bound to a bean.
     */
    @Override
    public void getEvaluationReportList() {
        mView.showLoading();
        mRetrofitHelper.getTemplate().compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback() {
                    @Override
                    public void result(JSONObject object) {
                        mView.hidLoading();
                        mView.getTemplate(object);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // Failure here reports networkListFailed, not networkFailed, and calls it
                        // before hidLoading, the reverse of the order used in the other two
                        // requests.
                        mView.networkListFailed();
                        mView.hidLoading();
                    }
                }, false));
    }
}
