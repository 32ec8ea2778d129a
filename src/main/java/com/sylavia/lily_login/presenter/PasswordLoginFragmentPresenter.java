/*
 * Runs a verification-code login by showing loading and sending the values through
 * RetrofitHelper.verifyCodeLogin. It then reports the parsed PasswordLogin or the failure to the
 * view. The request is composed with RxUtil.observeOnMainThread(), and its Disposable is passed to
 * addSubscrebe from RxPresenter.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.constract.PasswordLoginFragmentConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class PasswordLoginFragmentPresenter extends RxPresenter<PasswordLoginFragmentConstract.Ui> implements PasswordLoginFragmentConstract.Presenter {
    private final RetrofitHelper retrofitHelper;
    @Inject
    public PasswordLoginFragmentPresenter(RetrofitHelper retrofitHelper) {
        super();
        this.retrofitHelper = retrofitHelper;
    }

    /**
     * Arguments are forwarded in the same order to verifyCodeLogin. None are checked here, so
     * empty or null values reach the request as given.
     */
    @Override
    public void verifycodeLogin(String deviceID, String device_type, String eventID, String mobile, String old_user_id, String verify_code) {
        mView.showLoading();
        retrofitHelper.verifyCodeLogin(deviceID, device_type, eventID, mobile, old_user_id, verify_code)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {

                    @Override
                    public void onDisposable(Disposable subscribe) {
                        addSubscrebe(subscribe);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        // Unlike the other presenters, this one passes the failure text on to the
                        // view; getMessage() may be null when the exception carries no message.
                        mView.networkFailed(e.getMessage());
                    }

                    @Override
                    public void result(PasswordLogin model) {
                        mView.hidLoading();
                        mView.loginSuccess(model);
                    }
                }, true));
    }
}
