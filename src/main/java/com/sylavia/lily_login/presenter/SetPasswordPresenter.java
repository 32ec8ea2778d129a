/*
 * Submits a new password through RetrofitHelper.upNewPassword and reports the result to a
 * SetPasswordConstract view. Loading is shown before the call and hidden on both outcomes. Success
 * hands the parsed PasswordLogin to loginSuccess, and any error calls networkFailed() without
 * detail. The subscription's Disposable goes to addSubscrebe.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.constract.SetPasswordConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SetPasswordPresenter extends RxPresenter<SetPasswordConstract.Ui> implements SetPasswordConstract.Presenter {
    private final RetrofitHelper retrofitHelper;
    @Inject
    public SetPasswordPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    /**
     * Despite its name, this sends upNewPassword with the four values in the order password,
     * eventid, device_type, oauth_token, and the response is parsed as PasswordLogin.
     */
    @Override
    public void login(String password, String eventid, String device_type, String oauth_token) {
        mView.showLoading();
        retrofitHelper.upNewPassword(password, eventid, device_type, oauth_token)
                .compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {

            @Override
            public void onDisposable(Disposable subscribe) {
                addSubscrebe(subscribe);
            }

            @Override
            public void error(Exception e) {
                mView.hidLoading();
                mView.networkFailed();
            }

            @Override
            public void result(PasswordLogin model) {
                mView.hidLoading();
                mView.loginSuccess(model);

            }
        }, true));
    }
}
