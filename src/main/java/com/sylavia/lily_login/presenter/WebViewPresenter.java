/*
 * Implements SetPasswordConstract with the same flow as SetPasswordPresenter. It shows loading,
 * sends the password, event id, device type and token through upNewPassword, and hides loading. It
 * then reports loginSuccess with the parsed PasswordLogin, or networkFailed() on any error. The
 * subscription is composed with RxUtil.observeOnMainThread(), and its Disposable is passed to
 * addSubscrebe.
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

public class WebViewPresenter extends RxPresenter<SetPasswordConstract.Ui> implements SetPasswordConstract.Presenter {
    private final RetrofitHelper retrofitHelper;
    @Inject
    public WebViewPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void login(String password, String eventid, String device_type, String oauth_token) {
        mView.showLoading();
        retrofitHelper.upNewPassword(password, eventid, device_type, oauth_token)
                .compose(RxUtil.observeOnMainThread()).subscribe(new RetrofitObserver<>(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {

            @Override
            public void onDisposable(Disposable subscribe) {
                addSubscrebe(subscribe);
            }

            // The error path hides loading first and passes no exception detail to the view, so
            // the view cannot tell failure causes apart.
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
