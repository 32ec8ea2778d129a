/*
 * Declares a Presenter with one six-String login method, and a Ui that receives a PasswordLogin on
 * success or an error String on failure.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.PasswordLogin;

public interface PasswordLoginFragmentConstract {

    interface Presenter extends BasePresenter<PasswordLoginFragmentConstract.Ui>{

        /**
         * did and did_ are separate parameters, so argument order matters because every parameter
         * has the same type.
         */
        void verifycodeLogin(String name,
                             String oauth_code,
                             String oauth_type,
                             String did,
                             String did_,
                             String flag);


    }

    interface Ui extends BaseView {

        void loginSuccess(PasswordLogin passwordLogin);
        void networkFailed(String error);

    }

}
