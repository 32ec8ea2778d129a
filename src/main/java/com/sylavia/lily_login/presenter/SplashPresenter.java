/*
 * Loads agreement details for the splash screen with RetrofitHelper.SplashAgreement, parses the
 * response as PasswordLogin and passes it to getAgreeDetailDialogSuccess. Loading is shown first
 * and hidden on both outcomes. The subscription's Disposable is handed to addSubscrebe from
 * RxPresenter.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.constract.SplashConstract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SplashPresenter extends RxPresenter<SplashConstract.Ui> implements SplashConstract.Presenter {
    private final RetrofitHelper retrofitHelper;

    @Inject
    public SplashPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public void getAgreeDetailDialog() {
        mView.showLoading();
        retrofitHelper.SplashAgreement()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver<>(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {

                    @Override
                    public void onDisposable(Disposable subscribe) {
                        addSubscrebe(subscribe);
                    }

                    // Logs the exception message under the tag "splash" before updating the view.
                    // It then reports through networkGetAgreementFailed() rather than the generic
                    // networkFailed() the other presenters use.
                    @Override
                    public void error(Exception e) {
                        LogUtil.i("splash", "error======" + e.getMessage());
                        mView.hidLoading();
                        mView.networkGetAgreementFailed();
                    }

                    @Override
                    public void result(PasswordLogin model) {
                        mView.hidLoading();
                        mView.getAgreeDetailDialogSuccess(model);
                    }
                }, true));
    }
}
