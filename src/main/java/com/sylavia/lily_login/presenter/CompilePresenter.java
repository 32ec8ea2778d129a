/*
 * Sends a user's name, id, sex and birthday to the server through the injected RetrofitHelper and
 * reports the result to the attached view. login shows loading first and then subscribes. Success
 * calls loginSuccess and any error calls networkFailed. The view must already be attached, because
 * mView is used before the request starts.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_login.constract.CompileConstract;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import javax.inject.Inject;

public class CompilePresenter extends RxPresenter<CompileConstract.Ui> implements CompileConstract.Presenter {
    private final RetrofitHelper retrofitHelper;

    @Inject
    public CompilePresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void login(String cnName, int id, int sex, String birthday) {
        mView.showLoading();
        // Keys are sent as spelled here. id and sex are boxed to Integer, so the map mixes String
        // and Integer values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cnName", cnName);
        map.put("id", id);
        map.put("sex", sex);
        map.put("birthday", birthday);
        retrofitHelper.compileUserInfo(map)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.loginSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.networkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        // The request's Disposable goes to the RxPresenter base through
                        // addSubscrebe as the subscription starts.
                        addSubscrebe(d);
                    }
                }, true));

    }
}
