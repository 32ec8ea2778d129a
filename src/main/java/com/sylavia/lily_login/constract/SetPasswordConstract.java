/*
 * Declares a login Presenter that takes four Strings, paired with a Ui that has a PasswordLogin
 * success callback and a failure callback.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.PasswordLogin;

public interface SetPasswordConstract {

    interface Presenter extends BasePresenter<Ui>{

        /**
         * All four parameters are Strings, so the compiler cannot catch swapped arguments.
         */
        void login(String phone,
                   String name,
                   String did,
                   String code);

    }

    interface Ui extends BaseView {

        void loginSuccess(PasswordLogin passwordLogin);

        void networkFailed();

    }

}
