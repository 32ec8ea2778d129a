/*
 * Loads a scene's element list and its study tips for the bound view. Each method shows loading,
 * makes one RetrofitHelper request composed with RxUtil.observeOnMainThread, and reports the
 * parsed bean or a failure back to the view, clearing loading either way. Every Disposable goes to
 * addSubscrebe from RxPresenter, and mView must be attached before a call.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.TipsInfoBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_study.studylist.bean.ElementBean;
import com.sylavia.lily_study.studylist.constract.SceneListConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 功能：场景--）音标 单词 句子
 */

public class SceneListPresenter extends RxPresenter<SceneListConstract.Ui>  implements SceneListConstract.Presenter {

    //调用接口数据
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public SceneListPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    /**
     * Forwards all five paging and filter values unchanged to RetrofitHelper.elementList and
     * parses the body as ElementBean. On failure, networkFailed is shown.
     */
    @Override
    public void elementList(long pageId, long knowledgePointId, long knowledgePointDetailId, long scene, int type) {
        mView.showLoading();
        mRetrofitHelper.elementList(pageId, knowledgePointId, knowledgePointDetailId, scene, type)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ElementBean>(ElementBean.class) {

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
                    public void result(ElementBean data) {
                        mView.hidLoading();
                        mView.elementListSuccess(data);
                    }
                }, true));
    }

    /**
     * Every tips parameter comes from the caller, unlike the fixed-argument tips calls in the
     * other presenters of this package.
     */
    @Override
    public void getStudyTipsInfo(int type, long pageId, long levelId, long path, int subjectId, long userId) {
        mView.showLoading();
        mRetrofitHelper.getStudyTipsInfo(type, pageId, levelId, path, subjectId, userId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<TipsInfoBean>(TipsInfoBean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }
                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.getStudyTipsFailed();
                    }
                    @Override
                    public void result(TipsInfoBean data) {
                        mView.hidLoading();
                        mView.getStudyTipsInfoSuccess(data);
                    }
                }, true));
    }
}
