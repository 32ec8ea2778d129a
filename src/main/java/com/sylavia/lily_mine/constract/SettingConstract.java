/*
 * Pairs a presenter with four requests (version check, logout by device id, password submission
 * and code request) with a Ui that has a callback for each success and one for failure.
 */
package com.sylavia.lily_mine.constract;

import com.sylavia.lily_base.base.BasePresenter;
import com.sylavia.lily_base.base.BaseView;
import com.sylavia.lily_base.bean.VersionBean;

public interface SettingConstract {

    interface Presenter extends BasePresenter<Ui> {
         void getAppversion(String appName, String appNo,int currentSystemVersion,int deviceType);
         void  getForUserLogout(String deviceId);
         /**
          * The order is verification code, new password, then confirmation, so callers must not swap
          * the first two.
          */
         void  getSubmitPassword(String code, String newPassword,String confirmPassword);
         void  getVerifyCode();

    }

    interface Ui extends BaseView {

        void getVersionInfoSuccess(VersionBean versionBean);
        void getUserLogoutSuccess();
        void getPasswordSuccess();
        void getChangePasswordSuccess();
        /**
         * Unlike the failure callbacks in the other contracts here, this one takes an int
         * argument.
         */
        void netWorkFailed(int error);
    }
}
