/*
 * Runs the settings screen's network calls (version check, logout, password reset and
 * verification-code request) through the injected RetrofitHelper and reports each outcome back to
 * the attached view. Every request is composed with RxUtil.observeOnMainThread and wrapped in a
 * RetrofitObserver, and its Disposable is passed to addSubscrebe from the base presenter. Every
 * failure goes to netWorkFailed with a distinct SettingFragment constant, so the view can tell
 * which request failed. Logout and password submission bracket the request with showLoading and
 * hidLoading, while the version check and code request show no loading state.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.base.RxPresenter;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.network.callback.ApiResultOnlyCallback;
import com.sylavia.lily_mine.constract.SettingConstract;
import com.sylavia.lily_mine.fragment.SettingFragment;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * 设置页：检查版本、退出登录、修改密码（验证码）
 */
public class SettingPersenter extends RxPresenter<SettingConstract.Ui> implements SettingConstract.Presenter {
    /**
     * The only source of request Observables; it is supplied by the injector and is final, so it
     * is never replaced.
     */
    private final RetrofitHelper mRetrofitHelper;

    @Inject
    public SettingPersenter(RetrofitHelper mRetrofitHelper) {
        this.mRetrofitHelper = mRetrofitHelper;
    }

    @Override
    public void getAppversion(String appId, String channelCode, int os, int ver) {
        // Only a response parsed into VersionBean reaches the view, and because no loading
        // indicator is shown, neither branch has to hide one.
        mRetrofitHelper.getAppVersion(appId, channelCode, os, ver)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<VersionBean>(VersionBean.class) {
                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }

                    @Override
                    public void error(Exception e) {
                        // Tagged with SettingFragment.WHAT so the view can tell a failed version
                        // check apart from the other requests.
                        mView.netWorkFailed(SettingFragment.WHAT);
                    }

                    @Override
                    public void result(VersionBean versionBean) {
                        mView.getVersionInfoSuccess(versionBean);
                    }
                }, true));
    }

    /**
     * 失败时回调netWorkFailed(SettingFragment.LOGOUT)，页面照样本地退出
     */
    @Override
    public void getForUserLogout(String userId) {
        // Shown before subscribing; both callbacks call hidLoading first, so the indicator is
        // cleared whether the call succeeds or fails.
        mView.showLoading();
        mRetrofitHelper.getUserLogout(userId)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.getUserLogoutSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.netWorkFailed(SettingFragment.LOGOUT);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                }, false));
    }

    /**
     * 三个参数依次是弹框提交的验证码、新密码、确认密码
     */
    @Override
    public void getSubmitPassword(String code, String newPassword, String confirmPassword) {
        // Loading is hidden in both success and error before the view is told the outcome, and a
        // failure is reported with RESET_PASSWORD.
        mView.showLoading();
        // getStudyResetPassword按位置依次写入newPassword、conPassword、verifyCode
        mRetrofitHelper.getStudyResetPassword(newPassword, confirmPassword, code)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.hidLoading();
                        mView.getPasswordSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.hidLoading();
                        mView.netWorkFailed(SettingFragment.RESET_PASSWORD);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                }, true));
    }

    @Override
    public void getVerifyCode() {
        // Sends the code request without a loading indicator; success is reported through
        // getChangePasswordSuccess and failure with VERIFICATION_CODE.
        mRetrofitHelper.getSettingVerifyCode()
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                        mView.getChangePasswordSuccess();
                    }

                    @Override
                    public void error(Exception e) {
                        mView.netWorkFailed(SettingFragment.VERIFICATION_CODE);
                    }

                    @Override
                    public void onDisposable(Disposable d) {
                        addSubscrebe(d);
                    }
                }, true));
    }
}
