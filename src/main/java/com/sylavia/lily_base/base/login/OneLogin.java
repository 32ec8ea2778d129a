/*
 * Runs carrier one-tap login as a chain of callbacks. prefetchMobileNumber starts the SDK and
 * fetches the number, onePass then gets a token, and login sends that token to the server and
 * stores the returned user. Each step reports its own failure through the matching
 * PrefetchMobileListener method, and the listener is called without a null check, so it must be
 * non-null. Once the token step has started, every exit closes the SDK page with quitActivity
 * before notifying the caller. The optional OnOtherLoginListener is used only when the user
 * cancels.
 */
package com.sylavia.lily_base.base.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.sylavia.lily_base.base.login.listener.PrefetchMobileListener;
import com.sylavia.lily_base.bean.PasswordLogin;
import com.sylavia.lily_base.bean.User;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.network.RetrofitObserver;
import com.sylavia.lily_base.network.RxUtil;
import com.sylavia.lily_base.network.callback.ApiObjectCallback;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;

import io.reactivex.disposables.Disposable;

/**
 * 运营商一键登录: 预取号 -> 授权页取 token -> 服务器登录。
 * 任何一步失败都回调给调用方, 由调用方进入普通登录页。
 */
public class OneLogin {

    private static final String TAG = OneLogin.class.getSimpleName();

    /**
     * 服务器登录接口的一键登录类型
     */
    private static final String LOGIN_TYPE = "3";

    /**
     * volatile makes threads that skip the lock in getInstance see a fully constructed object.
     */
    private static volatile OneLogin instance;

    private QuickLogin quickLogin;

    /**
     * 授权页上选择"其他方式登录"或返回
     */
    public interface OnOtherLoginListener {
        void onOtherLogin();
    }

    private OneLogin() {
    }

    public static OneLogin getInstance() {
        if (instance == null) {
            synchronized (OneLogin.class) {
                if (instance == null) {
                    instance = new OneLogin();
                }
            }
        }
        return instance;
    }

    public QuickLogin getQuickLogin() {
        // Fetched lazily from the SDK singleton and kept; this check is not synchronized.
        if (quickLogin == null) {
            quickLogin = QuickLogin.getInstance();
        }
        return quickLogin;
    }

    /**
     * @param isLogout 退出登录后再次一键登录时为 true, 成功后先清掉上一个用户的数据
     */
    public void prefetchMobileNumber(Context context, boolean isLogout, PrefetchMobileListener listener,
                                     OnOtherLoginListener otherLoginListener) {
        // init runs on every prefetch with the context passed in, not just the first time.
        getQuickLogin().init(context);
        getQuickLogin().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                LogUtil.i(TAG, "预取号成功 " + mobileNumber);
                // The number is only logged. The token step starts as soon as prefetch succeeds,
                // and the prefetch YDToken is not passed on.
                onePass(context, isLogout, listener, otherLoginListener);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                LogUtil.i(TAG, "预取号失败 " + msg);
                listener.onGetMobileNumberError();
            }
        });
    }

    private void onePass(Context context, boolean isLogout, PrefetchMobileListener listener,
                         OnOtherLoginListener otherLoginListener) {
        getQuickLogin().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                // The YDToken and access code from this step become the token and accessToken
                // arguments of login.
                login(context, isLogout, YDToken, accessCode, listener);
            }

            @Override
            public void onGetTokenError(String YDToken, String msg) {
                LogUtil.i(TAG, "取token失败 " + msg);
                getQuickLogin().quitActivity();
                listener.onGetTokenError();
            }

            @Override
            public void onCancelGetToken() {
                // Cancelling is not treated as an error: onGetTokenError is not called, and only
                // the other-login callback runs, if one was given.
                getQuickLogin().quitActivity();
                if (otherLoginListener != null) {
                    otherLoginListener.onOtherLogin();
                }
            }
        });
    }

    private void login(Context context, boolean isLogout, String token, String accessToken,
                       PrefetchMobileListener listener) {
        // Sends the push registration ID, the one-tap login type, the YDToken and the access code,
        // and delivers the response on the main thread.
        RetrofitHelper.getInstance().oneLogin(JPushInterface.getRegistrationID(context), LOGIN_TYPE, token, accessToken)
                .compose(RxUtil.observeOnMainThread())
                .subscribe(new RetrofitObserver(new ApiObjectCallback<PasswordLogin>(PasswordLogin.class) {
                    @Override
                    public void onDisposable(Disposable disposable) {
                    }

                    @Override
                    public void error(Exception e) {
                        getQuickLogin().quitActivity();
                        listener.onLoginError();
                    }

                    @Override
                    public void result(PasswordLogin bean) {
                        // The previous user's stored data is cleared before the new user is
                        // written, so the two never mix.
                        if (isLogout) {
                            InfoManager.clearAllByUser();
                        }
                        // A fresh User gets the userId every time. Each string field is copied
                        // only when it is non-empty, so empty or missing values keep User's
                        // defaults.
                        User user = new User();
                        user.setUserId(bean.getUserId());
                        if (StringUtils.isNotEmpty(bean.getToken())) {
                            user.setToken(bean.getToken());
                        }
                        if (StringUtils.isNotEmpty(bean.getName())) {
                            user.setNickName(bean.getName());
                        }
                        if (StringUtils.isNotEmpty(bean.getHeadImg())) {
                            user.setAvatar(bean.getHeadImg());
                        }
                        if (StringUtils.isNotEmpty(bean.getPhone())) {
                            user.setPhone(bean.getPhone());
                        }
                        if (StringUtils.isNotEmpty(bean.getEnName())) {
                            user.setEnglishName(bean.getEnName());
                        }
                        // The user is saved before onLoginSuccess runs, so the caller can already
                        // read the stored info there.
                        InfoManager.setUserInfo(user);
                        getQuickLogin().quitActivity();
                        listener.onLoginSuccess(bean);
                    }
                }, true));
    }
}
