/*
 * Presenter that sends a name change for a user id through RetrofitHelper.compileUserInfo and
 * reports the outcome to the view. upname shows loading and builds a two-entry request map. It
 * then subscribes through RxUtil.observeOnMainThread with a RetrofitObserver wrapping an
 * ApiResultOnlyCallback, and registers the Disposable with the RxPresenter base.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_mine.constract.ComplieNameConstract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

public class ComplieNamePresenter extends RxPresenter<ComplieNameConstract.Ui> implements ComplieNameConstract.Presenter {

    private final RetrofitHelper retrofitHelper;

    @Inject
    public ComplieNamePresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void upname(String name, long id) {
        mView.showLoading();
        // Capacity 2 matches the two keys, cnName and id, that are put next.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("cnName", name);
        map.put("id", id);
        retrofitHelper.compileUserInfo(map).compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        // Unlike the other presenters, the view is notified before loading is
                        // hidden, on both success and error.
                        mView.upSuccess();
                        mView.hidLoading();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.netWorkFailed();
                        mView.hidLoading();
                    }

                    @Override
                    public void onDisposable(Disposable disposable) {
                        // Tracked by the presenter base through addSubscrebe.
                        addSubscrebe(disposable);
                    }


                }, true));

    }
}
