/*
 * Runs phone login in two requests against the server. getPhoneVerifyCode asks for a code, and
 * verifyCodeLogin sends the phone, code and device details and gives the returned PasswordLogin to
 * the view. Each request shows loading and passes its Disposable to the RxPresenter base. Loading
 * is hidden before success or failure is reported, and failures reach the view without the
 * exception.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.constract.LoginFragmentConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class LoginFragmentPresenter extends RxPresenter<LoginFragmentConstract.Ui> implements LoginFragmentConstract.Presenter {

    private final RetrofitHelper retrofitHelper;

    @Inject
    public LoginFragmentPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void getPhoneVerifyCode(String phone) {
        mView.showLoading();
        // Type "0" is sent here, where FindSetPasswordPresenter uses "1" for the same call.
        retrofitHelper.getVerifyCode(phone, "0")
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        // Any success-only response reaches getVerifySuccess, and no data is read
                        // from it.
                        mView.getVerifySuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.netWorkFailed();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                }, true));
    }


    /**
     * 验证码和手机登陆
     */
    @Override
    public void verifyCodeLogin(String phone, String code, String deviceId, String intentType, String osVersion, String model) {
        mView.showLoading();
        // The six arguments are forwarded unchanged and in the same order, so the caller must
        // supply device id, intent type, OS version and model in this sequence.
        retrofitHelper.verifyCodeLogin(phone, code, deviceId, intentType, osVersion, model)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.netWorkFailed();
                    }

                    @Override
                    public void result(PasswordLogin data) {
                        mView.hidLoading();
                        mView.loginSuccess(data);
                    }
                }, true));
    }

}
