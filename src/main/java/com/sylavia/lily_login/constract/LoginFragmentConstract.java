/*
 * Declares a Presenter for requesting a phone verification code and for code login, paired with a
 * Ui that has success callbacks and a failure callback.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.PasswordLogin;

public interface LoginFragmentConstract {

    interface Presenter extends BasePresenter<Ui>{

        void getPhoneVerifyCode(String phone);


        /**
         * All six arguments are Strings, loginType included, so callers must turn numeric values
         * into strings first.
         */
        void verifyCodeLogin(String phone,
                             String code,
                             String appId,
                             String did,
                             String channelCode,
                             String loginType);

    }

    interface Ui extends BaseView {

        /**
         * Takes no payload, unlike loginSuccess, which receives a PasswordLogin.
         */
        void getVerifySuccess();

        void netWorkFailed();

        void loginSuccess(PasswordLogin passwordLogin);

    }

}
