/*
 * Runs the two steps of a phone-and-code flow against the server. getPhoneVerifyCode asks for a
 * code, and verifyCodeLogin then sends the phone and that code and hands the returned ForgetBean
 * to the view. Each request shows loading, subscribes through RetrofitObserver and passes its
 * Disposable to the RxPresenter base. Loading is hidden on both success and error.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiBooleanCallback;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_login.bean.ForgetBean;
import com.sylavia.lily_login.constract.FindSetPasswordConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class FindSetPasswordPresenter extends RxPresenter<FindSetPasswordConstract.Ui> implements FindSetPasswordConstract.Presenter {


    private final RetrofitHelper retrofitHelper;

    @Inject
    public FindSetPasswordPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void getPhoneVerifyCode(String phone) {
        mView.showLoading();
        // Type "1" is passed here, while LoginFragmentPresenter sends "0" for the same request.
        retrofitHelper.getVerifyCode(phone, "1")
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiBooleanCallback() {
                    @Override
                    public void result(boolean result) {
                        // The boolean is ignored, so any delivered result, true or false, reaches
                        // getVerify.
                        mView.hidLoading();
                        mView.getVerify();
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // The exception is passed on to the view, which is told of the failure
                        // before loading is hidden.
                        mView.netWorkFailed(e);
                        mView.hidLoading();
                    }
                }, true));
    }


    /**
     * 验证码和手机登陆
     */
    @Override
    public void verifyCodeLogin(String phone, String code) {
        mView.showLoading();
        retrofitHelper.findPassWordNext(phone, code)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<ForgetBean>(ForgetBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);

                    }

                    @Override
                    public void error(Exception e) {
                        mView.netWorkFailed(e);
                        mView.hidLoading();
                    }

                    @Override
                    public void result(ForgetBean bean) {
                        mView.hidLoading();
                        mView.loginSuccess(bean);
                    }
                }, true));
    }
}
