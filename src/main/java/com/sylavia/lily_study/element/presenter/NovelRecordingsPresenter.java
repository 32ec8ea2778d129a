/*
 * Fetches a list of strings for a set of element paths and hands it to the bound UI.
 * getElementPath shows a loading state, requests the list through RetrofitHelper and moves the
 * reply onto the main thread. It then hides loading and reports either the list or a network
 * failure. The subscription is handed to the base RxPresenter through addSubscrebe.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiStringListCallback;
import com.sylavia.lily_study.element.constract.NovelRecordingsConstract;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class NovelRecordingsPresenter extends RxPresenter<NovelRecordingsConstract.UI> implements NovelRecordingsConstract.Presenter{
    private String TAG = NovelRecordingsPresenter.class.getSimpleName();
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public NovelRecordingsPresenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getElementPath(String[] path) {
        // mView is used before the request starts, so a view must already be attached when this is
        // called.
        mView.showLoading();
        mRetrofitHelper.getElementAddress(path).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiStringListCallback() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        addSubscrebe(disposable);
                    }

                    @Override
                    public void error(Exception e) {
                        // Loading is hidden on both outcomes, so the indicator does not outlive
                        // the request whether it succeeds or fails.
                        mView.hidLoading();
                        mView.networkFailed();
                    }

                    @Override
                    public void result(List<String> list) {
                        mView.hidLoading();
                        mView.getInfoSuccess(list);
                    }
                }, true));
    }
}
