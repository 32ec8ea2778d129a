/*
 * Presenter that fetches a Minebean for a user id via RetrofitHelper.getUserData and hands it to
 * the view. getInformine shows loading and subscribes through RxUtil.observeOnMainThread with a
 * RetrofitObserver wrapping an ApiObjectCallback typed to Minebean.class. It registers the
 * Disposable with the RxPresenter base, and hides loading before reporting either getSuccess or
 * networkFailed.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_mine.bean.Minebean;
import com.sylavia.lily_mine.constract.InformationConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class InformationPresenter extends RxPresenter<InformationConstract.Ui> implements InformationConstract.Presenter {

    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public InformationPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }


    @Override
    public void getInformine(long id) {
        mView.showLoading();
        mRetrofitHelper.getUserData(id).compose(RxUtil.<Minebean>observeOnMainThread())
                .subscribe(new RetrofitObserver<Minebean>(new ApiObjectCallback<Minebean>(Minebean.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Passed to the base addSubscrebe so the presenter holds this
                        // subscription.
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(Minebean minebean) {
                        mView.hidLoading();
                        mView.getSuccess(minebean);
                    }
                }, true));
    }
}
