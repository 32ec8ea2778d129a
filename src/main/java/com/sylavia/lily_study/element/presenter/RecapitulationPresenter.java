/*
 * Backs the recapitulation element screen with five independent requests: element content,
 * evaluation submission, the next element, study tips and a dictionary lookup. Each method calls
 * mView.showLoading, subscribes to a RetrofitHelper observable through RetrofitObserver, and gives
 * the Disposable to addSubscrebe. It then hides loading and calls one view method with the result
 * or on failure. Typed responses are parsed into beans by ApiObjectCallback. The dictionary lookup
 * uses ApiJsonCallback and passes the JSONObject on unparsed. mView must be non-null whenever a
 * method is called.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiJsonCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.RecapitulationBean;
import com.sylavia.lily_study.element.bean.RecapitulationReportBean;
import com.sylavia.lily_study.element.constract.RecapitulationContract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class RecapitulationPresenter extends RxPresenter<RecapitulationContract.Ui> implements RecapitulationContract.Presenter {
    private String TAG = RecapitulationPresenter.class.getSimpleName();
    /**
     * Set only in the constructor; nothing in this class reassigns it.
     */
    private RetrofitHelper mRetrofitHelper;
    @Inject
    public RecapitulationPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void elementInfo(long userId, long speciesId, long courseId) {
        mView.showLoading();
        mRetrofitHelper.elementInfo(userId,speciesId,courseId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<RecapitulationBean>(RecapitulationBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(RecapitulationBean bean) {
                        mView.hidLoading();
                        mView.getInfoSuccess(bean);

                    }
                },true));
    }

    @Override
    public void evaluationInfoReport(long userid, long classid, long lessonid, long speciesid, int elementVersion, int modelType, String jsonData, String json) {
        mView.showLoading();
        mRetrofitHelper.getElementEvaluationReport(userid,classid,lessonid,speciesid,modelType,jsonData,json)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<RecapitulationReportBean>(RecapitulationReportBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkSubmitFailed();
                    }

                    @Override
                    public void result(RecapitulationReportBean bean) {
                        mView.hidLoading();
                        mView.getEvaluationSuccess(bean);

                    }
                },true));
    }

    @Override
    public void getNextElement(long classID, long lessonID, long user_Id, final long species_Id, int native_or_element) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(classID,lessonID,user_Id,species_Id,-111,native_or_element)
                .compose(RxUtil.observeOnMainThread())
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
                    public void result(NextElementBean bean) {
                        mView.hidLoading();
                        mView.getNextSuccessFromEvaluation(bean);

                    }
                },true));
    }

    @Override
    public void elementTipsInfo(int orgs, long classID, long lessonID, String elementTye, long suiteId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(orgs,classID,lessonID,elementTye,suiteId)
                .compose(RxUtil.observeOnMainThread())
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
                    public void result(TipsInfoBean bean) {
                        mView.hidLoading();
                        mView.getTipsInfoSuccess(bean);

                    }
                },true));
    }

    @Override
    public void getDictsValus(String dictKey) {
        mView.showLoading();
        mRetrofitHelper.getDictValus(dictKey)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiJsonCallback(){

                    @Override
                    public void result(JSONObject jsonResult) {
                        // hidLoading comes first here too, so the indicator is closed before the
                        // view handles the JSON.
                        mView.hidLoading();
                        mView.getDictValusSuccess(jsonResult);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkDefaultFailed();
                    }
                },true));
    }

}
