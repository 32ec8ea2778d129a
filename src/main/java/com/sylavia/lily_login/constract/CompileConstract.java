/*
 * Pairs a Presenter, tied to its Ui through BasePresenter's type argument, with a login request
 * and two result callbacks.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;

public interface CompileConstract {

    interface Presenter extends BasePresenter<CompileConstract.Ui>{

        /**
         * The two ints and the oauth code are passed through exactly as the caller gives them.
         */
        void login(String phone,
                   int loginType,
                   int verifyChannel,
                   String oauthCode);
    }

    interface Ui extends BaseView {

        void loginSuccess();

        void networkFailed();

    }

}
