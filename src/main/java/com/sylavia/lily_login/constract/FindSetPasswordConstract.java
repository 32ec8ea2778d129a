/*
 * Declares a verification-code Presenter and its Ui. Ui failures carry the Exception, and success
 * carries a ForgetBean.
 */
package com.sylavia.lily_login.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_login.bean.ForgetBean;

public interface FindSetPasswordConstract {

    interface Presenter extends BasePresenter<FindSetPasswordConstract.Ui>{

        void getPhoneVerifyCode(String phone);

        /**
         * Takes only the phone number and the code, while getPhoneVerifyCode takes just the phone
         * number.
         */
        void verifyCodeLogin(String phone,
                             String code);

    }

    interface Ui extends BaseView {

        void getVerify();

        void loginSuccess(ForgetBean forgetBean);

        void netWorkFailed(Exception e);

    }

}
