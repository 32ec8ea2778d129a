package com.sylavia.lily_base.base.login.listener;

import com.sylavia.lily_base.bean.PasswordLogin;

/**
 * 一键登录各步骤的结果
 */
public interface PrefetchMobileListener {

    /**
     * 获取手机号码失败(没有运营商号码、网络不通等)
     */
    void onGetMobileNumberError();

    /**
     * 获取登录token失败
     */
    void onGetTokenError();

    /**
     * 服务器一键登录失败
     */
    void onLoginError();

    /**
     * 一键登录成功, 用户信息已保存
     */
    void onLoginSuccess(PasswordLogin login);
}
