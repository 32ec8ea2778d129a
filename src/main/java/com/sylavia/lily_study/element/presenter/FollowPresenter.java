/*
 * Backs a follow-reading screen with four requests: loading element data, submitting the
 * recognised text for a report, fetching the next element and loading dialog tips. Each one shows
 * loading, calls RetrofitHelper, observes on the main thread, and registers its Disposable through
 * addSubscrebe. It then hides loading and calls a success or failure method on the view. Two of
 * the failure paths pass the Exception itself to the view, so the view can tell errors apart; the
 * others report networkFailed or nothing.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.element.bean.Followread;
import com.sylavia.lily_study.element.bean.Followreport;
import com.sylavia.lily_study.element.constract.FollowConstract;
import com.sylavia.lily_study.skiplogic.NextElementBean;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.json.JSONObject;

public class FollowPresenter extends RxPresenter<FollowConstract.Ui> implements FollowConstract.Presenter {

    /**
     * Injected once and used by all four requests.
     */
    private RetrofitHelper mretrofitHelper;

    @Inject
    public FollowPresenter(RetrofitHelper mretrofitHelper) {
        this.mretrofitHelper = mretrofitHelper;
    }

    /**
     * Uses the same elementInfo endpoint as the exam screen but binds the reply to Followread;
     * failure only hides loading.
     */
    @Override
    public void followelementInfo(long id0, long id1, long id2) {
        mView.showLoading();
        mretrofitHelper.elementInfo(id0, id1, id2).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<Followread>(Followread.class) {

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                    }

                    @Override
                    public void result(Followread followread) {
                        mView.hidLoading();
                        mView.getFollowDataSuccess(followread);
                    }
                }, true));
    }


    /**
     * Sends the recognised speech and the reference text as two separate strings, together with
     * the ids and elementType; the reply is bound to Followreport.
     */
    @Override
    public void followreportdetail(long id0, long id1, long id2, int elementType, String recognition, String text) {
        mView.showLoading();
        mretrofitHelper.followElementStudyReport(id0, id1, id2, elementType, recognition, text).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<Followreport>(Followreport.class) {

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    // Passes the Exception on, so the view sees the cause instead of a generic
                    // network failure.
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.followreportdetailfaild(e);
                    }

                    @Override
                    public void result(Followreport followreport) {
                        mView.hidLoading();
                        mView.followreport(followreport);
                    }
                }, true));

    }

    /**
     * The helper call ends with two fixed values, -111 and 4, after the four ids.
     */
    @Override
    public void followgetNextelement(long id0, long id1, long id2, long id3, int type) {
        mView.showLoading();
        mretrofitHelper.getNextElement(id0, id1, id2, id3, -111, 4).compose(RxUtil.<JSONObject>observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    // As with the report request, the Exception goes to the view through
                    // followgetNextelementfaild.
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.followgetNextelementfaild(e);
                    }

                    @Override
                    public void result(NextElementBean nextElement) {
                        mView.hidLoading();
                        mView.followgetnextsucceed(nextElement);
                    }
                }, true));
    }

    /**
     * id2 is a String and goes in the same position as teacherId in the other presenters; the
     * reply is bound to TipsInfoBean.
     */
    @Override
    public void getfollowdialgInfo(int templateId, long id0, long id1, String id2, long id3) {
        mView.showLoading();
        mretrofitHelper.getStudyTipsInfo(templateId,id0,id1,id2,id3).compose(RxUtil.<JSONObject>observeOnMainThread())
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
                        mView.getfollowdialgInfoSuccess(tipsInfoBean);
                    }
                },false));

    }




}
