/*
 * Drives a scene-element list screen. Each public method shows loading on the bound view, issues
 * one RetrofitHelper request composed with RxUtil.observeOnMainThread, and routes the parsed reply
 * or the failure back to the view, clearing loading in both paths. Every subscription's Disposable
 * is passed to addSubscrebe, inherited from RxPresenter. mView is used without a null check, so a
 * view must be attached before any method is called. sceneElementList and elementMoreCount both
 * report through sceneElementListSuccess, so that callback alone does not show which request
 * produced a reply.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_study.skiplogic.NextElementBean;
import com.sylavia.lily_study.studylist.bean.SceneElementBean;
import com.sylavia.lily_study.studylist.constract.SceneElementListConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SceneElementListPresenter extends RxPresenter<SceneElementListConstract.Ui> implements SceneElementListConstract.Presenter {

    //调用接口数据
    private RetrofitHelper mRetrofitHelper;

    /**
     * Dagger injects the RetrofitHelper that every request in this class goes through; it is set
     * only here and never reassigned.
     */
    @Inject
    public SceneElementListPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Requests the elements for the given scene, knowledge point and pos, and parses the body as
     * SceneElementBean. Each call starts a separate request, so two calls before a reply produce
     * two showLoading and two hidLoading calls.
     */
    @Override
    public void sceneElementList(long scene, long knowledgePointId, long pos) {
        mView.showLoading();
        mRetrofitHelper.sceneElementList(scene, knowledgePointId, pos)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<SceneElementBean>(SceneElementBean.class) {

                    // The Disposable is handed to addSubscrebe so the base presenter holds every
                    // request this class starts.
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
                    public void result(SceneElementBean data) {
                        mView.hidLoading();
                        mView.sceneElementListSuccess(data);
                    }
                }, true));
    }

    /**
     * Same flow as sceneElementList, but it sends an element id instead of a position and delivers
     * through the same sceneElementListSuccess callback.
     */
    @Override
    public void elementMoreCount(long scene, long knowledgePointId, long id) {
        mView.showLoading();
        mRetrofitHelper.elementMoreCount(scene, knowledgePointId, id)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<SceneElementBean>(SceneElementBean.class) {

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
                    public void result(SceneElementBean data) {
                        mView.hidLoading();
                        mView.sceneElementListSuccess(data);
                    }
                }, true));
    }


    /**
     * Asks for the element that follows pos, using the given direct value and this student's scene
     * status id, and hands the NextElementBean to the view's getNextElement.
     */
    @Override
    public void getNextElement(long studentSceneStatusId, long studentId, long scene, long knowledgePointId, long pos, int direct) {
        mView.showLoading();
        mRetrofitHelper.getNextElement(studentSceneStatusId, studentId, scene, knowledgePointId, pos, direct)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<NextElementBean>(NextElementBean.class) {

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
                    public void result(NextElementBean data) {
                        mView.hidLoading();
                        mView.getNextElement(data);
                    }
                }, true));
    }

    /**
     * Uses fixed arguments: type 5, -111L for the three long slots, -111 for the int slot, and the
     * user id read from InfoManager at call time.
     */
    @Override
    public void getStudyTipsInfo() {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(5, -111L, -111L, -111L, -111, InfoManager.getUserId())
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void error(Exception e) {
                        // This is the only error path in this presenter that forwards the
                        // exception to the view.
                        mView.hidLoading();
                        mView.getStudyTipsFailed(e);
                    }
                    @Override
                    public void result(TipsInfoBean data) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(data);
                    }
                }, true));
    }
}
