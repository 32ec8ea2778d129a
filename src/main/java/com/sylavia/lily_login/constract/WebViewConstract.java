/*
 * Declares a Presenter with a three-String login method, paired with a Ui that has a PasswordLogin
 * success callback and a failure callback.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.PasswordLogin;

public interface WebViewConstract {

    interface Presenter extends BasePresenter<WebViewConstract.Ui> {

        /**
         * Takes the phone, the oauth code and did, all as Strings in that order.
         */
        void login(String phone,
                   String oauth_code,
                   String did);

    }

    interface Ui extends BaseView {

        void loginSuccess(PasswordLogin passwordLogin);

        void networkFailed();

    }

}
