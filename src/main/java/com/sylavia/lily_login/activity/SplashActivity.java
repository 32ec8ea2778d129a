/*
 * Decides where the app goes at start. A stored user id above zero sends the app home after one
 * second. Otherwise the privacy agreement must be accepted first, using text fetched by the
 * presenter or a built-in fallback, and then READ_PHONE_STATE is checked or requested. With the
 * permission held, OneLogin prefetches the phone number for one-tap login. Success leads home or
 * to ComplieActivity, and every failure or a denied permission falls back to LoginActivity through
 * jumpLogin.
 */
package com.sylavia.lily_login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.login.OneLogin;
import com.sylavia.lily_base.base.login.listener.PrefetchMobileListener;
import com.sylavia.lily_base.bean.PasswordLogin;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.SplashConstract;
import com.sylavia.lily_login.databinding.ActivitySplashBinding;
import com.sylavia.lily_login.permission.MPermission;
import com.sylavia.lily_login.presenter.SplashPresenter;
import com.sylavia.lily_login.utils.PrivacyAgreementDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity2<SplashPresenter> implements SplashConstract.Ui, EasyPermissions.PermissionCallbacks {
    public static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Held before the one-tap number prefetch in getAccessPhone; it is the only permission
     * requested here.
     */
    private final String[] BASIC_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,};
    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initConfig() {
        super.initConfig();
    }

    @Override
    protected View getContentView() {
        ActivitySplashBinding mViewBinding = ActivitySplashBinding.inflate(getLayoutInflater());
        return mViewBinding.getRoot();
    }


    @Override
    protected void doCreate(View view) {
        hideTitleView();
    }

    @Override
    protected void initData() {
        // A positive user id counts as an existing session. The main-looper Handler keeps the
        // splash up for 1000 ms and then routes home on the UI thread.
        if (InfoManager.getUser().getUserId() > 0) {
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/home/HomeActivity").navigation();
                    finish();
                }
            }, 1000);
        } else {
            // A stored accept from an earlier run skips the dialog and goes straight to the
            // permission step.
            if (InfoManager.getReadorun()) {
                LogUtil.i("agree", "已同意协议内容");
                requestEasyPermission();
            } else {
                // The presenter's answer arrives in getAgreeDetailDialogSuccess or
                // networkGetAgreementFailed, and both show the agreement dialog.
                mPresenter.getAgreeDetailDialog();
            }
        }
    }

    private void showPrivacyAgreement(String explain) {
        PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(this, explain);
        privacyAgreementDialog.setOnConfirmListener(new PrivacyAgreementDialog.OnConfirmListener() {
            @Override
            public void recognize() {
//                未登录先缓存
                InfoManager.setReadorun(true);
                requestEasyPermission();
                privacyAgreementDialog.dismiss();
            }

            @Override
            public void cancel() {
                // Cancelling stores false, so the dialog appears again on the next start, and
                // closes the splash.
                InfoManager.setReadorun(false);
                privacyAgreementDialog.dismiss();
                finish();
            }

        });
        privacyAgreementDialog.show();
    }

    /**
     * An already held permission goes straight to the prefetch; otherwise a request is made and
     * the result returns through the EasyPermissions callbacks.
     */
    public void requestEasyPermission() {
        if (EasyPermissions.hasPermissions(this, BASIC_PERMISSIONS)) {
            getAccessPhone();
        } else {
            requestBasicPermission();
        }
    }

    /**
     * Logs the permission state, then requests with code 10001; the callbacks below do not check
     * the request code.
     */
    private void requestBasicPermission() {
        MPermission.printMPermissionResult(true, this, BASIC_PERMISSIONS);
        MPermission.with(SplashActivity.this)
                .setRequestCode(10001)
                .permissions(BASIC_PERMISSIONS)
                .request();
    }

    /**
     * Forwards the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Each of the three error callbacks and the trailing lambda ends in jumpLogin, so only a
     * successful prefetch avoids the password login screen.
     */
    private void getAccessPhone() {
        OneLogin.getInstance().prefetchMobileNumber(getApplicationContext(), false, new PrefetchMobileListener() {
            @Override
            public void onLoginSuccess(PasswordLogin bean) {
                // yesOrNo true opens home with the task cleared. Otherwise the user goes to
                // ComplieActivity, carrying the user id, and this screen closes.
                if (bean.getYesOrNo()) {
                    ARouter.getInstance().build("/home/HomeActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/login/ComplieActivity").withInt("id", bean.getUserId()).navigation();
                    finish();
                }
            }

            @Override
            public void onLoginError() {
                jumpLogin();
            }

            @Override
            public void onGetMobileNumberError() {
                jumpLogin();
            }

            @Override
            public void onGetTokenError() {
                jumpLogin();
            }
        }, () -> jumpLogin());
    }

    /**
     * Opens the password login screen, closes the one-tap login page through quitActivity, and
     * finishes the splash.
     */
    private void jumpLogin() {
        LoginActivity.launchActivity(this);
        OneLogin.getInstance().getQuickLogin().quitActivity();
        finish();
    }

    @Override
    protected void initView() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hidLoading() {
    }

    @Override
    public void networkFailed() {
    }

    /**
     * The built-in text is used when the agreement text cannot be fetched, so the user is still
     * asked to agree.
     */
    @Override
    public void networkGetAgreementFailed() {
        String protocolText = "感谢您信任并使用LILY英语的产品和服务。我们根据最新的法律法规、监管政策要求，更新了《隐私政策》，特向您推送本提示。请您仔细阅读并充分理解相关条款。LILY英语通过《隐私政策》帮助您了解我们手机、使用、存储个人信息情况，以及您享有相关权利。点击【同意】，表示您已阅读并同意相关协议条款，LILY英语将尽全力保障您的合法权益并继续为您提供优质的产品和服务。";
        showPrivacyAgreement(protocolText);
    }

    /**
     * This bean is the login module's PasswordLogin, not the imported base type used by the
     * prefetch listener, hence the fully qualified name.
     */
    @Override
    public void getAgreeDetailDialogSuccess(com.sylavia.lily_login.bean.PasswordLogin bean) {
        String protocolText = bean.getProtocolPopupText();
        showPrivacyAgreement(protocolText);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The grant is stored and the flow continues to the one-tap prefetch.
        InfoManager.setStatePhone(true);
        getAccessPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The denial is stored and the user is sent to password login.
        InfoManager.setStatePhone(false);
        jumpLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
