/*
 * Declares a Presenter with a single no-argument request and a Ui with one success callback and
 * two separate failure callbacks.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.PasswordLogin;

public interface SplashConstract {

    interface Presenter extends BasePresenter<Ui> {

        void getAgreeDetailDialog();


    }

    interface Ui extends BaseView {

        /**
         * The payload type is PasswordLogin, the same bean used by the login contracts.
         */
        void getAgreeDetailDialogSuccess(PasswordLogin passwordLogin);

        void networkFailed();

        void networkGetAgreementFailed();

    }

}
