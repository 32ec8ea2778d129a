/*
 * Backs the settings screen: it binds the rows and two volume sliders, shows the cache size and
 * app version, and hands logout, verification-code, password-change and version-check requests to
 * the injected presenter. The presenter answers through the Ui callbacks, which show toasts, close
 * the password dialog, or move on to the login or update flow. Logout ends either in a one-tap
 * mobile login attempt or in a cleared task with the login screen. A version check that finds a
 * newer build opens one reused update dialog; its button starts the download, download progress
 * drives the dialog, and completion kills the process one second later.
 */
package com.sylavia.lily_mine.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.base.AppManager;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.base.LazyXFragment;
import com.sylavia.lily_base.base.login.OneLogin;
import com.sylavia.lily_base.base.login.listener.PrefetchMobileListener;
import com.sylavia.lily_base.bean.PasswordLogin;
import com.sylavia.lily_base.bean.VersionBean;
import com.sylavia.lily_base.config.UpdateConfiguration;
import com.sylavia.lily_base.listener.OnDownloadListenerAdapter;
import com.sylavia.lily_base.manager.DownloadManager;
import com.sylavia.lily_base.utils.AntiShakeUtil;
import com.sylavia.lily_base.utils.StringUtils;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.UpdateDialog;
import com.sylavia.lily_mine.R;
import com.sylavia.lily_mine.component.DaggerFragmentComponent;
import com.sylavia.lily_mine.constract.SettingConstract;
import com.sylavia.lily_mine.databinding.FragmentMysettingBinding;
import com.sylavia.lily_mine.presenter.SettingPersenter;
import com.sylavia.lily_mine.utils.CacheManager;
import com.sylavia.lily_mine.view.MineChangePassWordDialog;

import java.io.File;

/**
 * 设置页面Fragment
 */
public class SettingFragment extends LazyXFragment<SettingPersenter>
        implements SettingConstract.Ui, View.OnClickListener {

    private final String TAG = SettingFragment.class.getSimpleName();
    /**
     * Hold the latest slider positions from the progress callbacks; the value that gets stored is
     * read from the SeekBar itself when touch ends.
     */
    private int moveIndexbackgound = 0;
    private int moveIndexAlert = 0;
    public static final int VERIFICATION_CODE = 546;//获取验证码

    /**
     * Request codes share the base 0x111 (273) and the others are multiples of it, so CLOSE is
     * 1365, WHAT 1092 and RESET_PASSWORD 819, and all four differ; netWorkFailed only acts on
     * LOGOUT.
     */
    public static final int LOGOUT = 0X111;
    public static final int CLOSE = LOGOUT * 5;
    public static final int WHAT = LOGOUT * 4;
    public static final int RESET_PASSWORD = LOGOUT * 3;
    private FragmentMysettingBinding mViewBinding;
    /**
     * Created on first use and reused afterwards; onDestroyViewLazy dismisses it if it is still
     * showing.
     */
    private UpdateDialog mUpdateDialog;
    /**
     * Last version info from the presenter; checkAppVersion, showUpdateDialog and startUpdate all
     * read it, so it must be set before the dialog can start a download.
     */
    private VersionBean mVersion;
    /**
     * Kept so getPasswordSuccess can dismiss the dialog that submitted the password; each tap on
     * the change-password row replaces it with a new one.
     */
    private MineChangePassWordDialog mineChangePassWordDialog;

    @Override
    protected void initInject() {
        // Must run before any click handler touches mPresenter; the component joins the app-wide
        // component with this fragment's module.
        DaggerFragmentComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .fragmentModule(getFragmentModule())
                .build()
                .inject(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves adding the view to the caller, which gets the root returned below;
        // the binding serves every later view access until onDestroyViewLazy clears it.
        mViewBinding = FragmentMysettingBinding.inflate(inflater, container, false);
        return mViewBinding.getRoot();
    }

    @Override
    protected void initData() {
        super.initData();
        mViewBinding.rlChangepassword.setOnClickListener(this);//修改密码
        mViewBinding.rlClearingthecache.setOnClickListener(this);//清除缓存
        mViewBinding.tvSetversions.setText("当前版本（v" + SystemUtil.getVersionName(getActivity()) + ")");
        mViewBinding.rlUseritalics.setOnClickListener(this);
        // Reading the cache size can throw; on failure the label keeps its layout text and the
        // remaining listeners are still wired.
        try {
            String totalCacheSize = CacheManager.getTotalCacheSize(getActivity());
            mViewBinding.tvCache.setText(totalCacheSize);//设置缓存
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewBinding.rlGetappversion.setOnClickListener(this);//获取最新的版本
        mViewBinding.tvBtnLogout.setOnClickListener(this);//退出登录
        initDate();
    }

    private void initDate() {
        // A stored volume of zero or below counts as unset and the slider starts at 50; for
        // example a saved 30 shows 30, while a saved 0 shows 50.
        int backgroudSound = InfoManager.getBackgroudSound("backgroundSound");
        int alertSound = InfoManager.getAlertSound("alertsound");
        if (backgroudSound > 0) {
            mViewBinding.seekbarMusic.setProgress(backgroudSound);
        } else {
            mViewBinding.seekbarMusic.setProgress(50);
        }
        if (alertSound > 0) {
            mViewBinding.seekbarAlertsound.setProgress(alertSound);
        } else {
            mViewBinding.seekbarAlertsound.setProgress(50);
        }

        mViewBinding.seekbarMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动的时候的回调
                moveIndexbackgound = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //触摸seekBar的回调
            }

            // Persisting only when touch ends writes once per drag rather than on every progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //触摸结束的回调
                InfoManager.setBackgroudSound(seekBar.getProgress());
            }
        });
        mViewBinding.seekbarAlertsound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动的时候的回调
                moveIndexAlert = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //触摸seekBar的回调
            }

            // Same rule as the music slider: the alert volume is saved once, when the drag
            // finishes.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //触摸结束的回调
                InfoManager.setAlertSound(seekBar.getProgress());
            }
        });
    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void netWorkFailed(int what) {
        // Only a failed logout request is handled here, and the local logout flow runs anyway.
        if (what == LOGOUT) {
            logout();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        //清除缓存视频
        if (viewId == R.id.rl_clearingthecache) {
            // This runs before the anti-shake check, so every tap clears the cache again.
            removecache();
        }//防抖动
        // A true result from AntiShakeUtil.check for this view id drops the click; only a false
        // result lets the remaining rows act.
        if (AntiShakeUtil.check(viewId)) {
        } else {
            if (viewId == R.id.rl_changepassword) {
                setPosswordDialog();
            }
            //退出登录
            if (viewId == R.id.tv_btn_logout) {
                // A user id of zero or below means no one is signed in, so no logout request is
                // sent.
                long userId = InfoManager.getUserId();
                if (userId > 0) {
                    mPresenter.getForUserLogout(String.valueOf(userId));
                } else {
                    ToastUtil.shortShow("用户未登录");
                }
            }
//            用户软件隐私协议
            if (viewId == R.id.rl_useritalics) {
                ARouter.getInstance().build("/login/WebViewActivity")
                        .withString("webTitle", "用户隐私协议")
                        .navigation();
            }
//        获取最新的APP版本
            if (viewId == R.id.rl_getappversion) {
                // Without an attached context the version code cannot be read, so the check is
                // skipped and the up-to-date message is shown.
                if (getContext() == null) {
                    ToastUtil.shortShow("已经是最新版本啦～");
                    return;
                }
                // The answer arrives in getVersionInfoSuccess, which compares it with the
                // installed version code.
                mPresenter.getAppversion("1", "001", 0, SystemUtil.getVersionCode(getContext()));
            }
        }
    }

    /**
     * 清除缓存视频
     */
    private void removecache() {
        if (getActivity() == null) {
            return;
        }
        // The three clean calls run in order against the activity, then the label is set to a
        // fixed zero value rather than measured again.
        CacheManager.cleanInternalCache(getActivity());
        CacheManager.cleanExternalCache(getActivity());
        CacheManager.cleanSharedPreference(getActivity());
        mViewBinding.tvCache.setText("0.00");
        ToastUtil.shortShow("清除成功");
    }

    /**
     * 修改密码
     */
    private void setPosswordDialog() {
        if (getActivity() == null) {
            return;
        }
        // A new dialog is built on every tap; its captcha callback requests a code only for a
        // signed-in user, and its confirm callback passes the three fields straight to the
        // presenter.
        mineChangePassWordDialog = new MineChangePassWordDialog(getActivity());
        mineChangePassWordDialog.setOnConfirmListener(new MineChangePassWordDialog.OnConfirmListener() {
            @Override
            public void captcha() {
                long userId = InfoManager.getUserId();
                if (userId > 0) {
                    mPresenter.getVerifyCode();
                } else {
                    ToastUtil.shortShow("用户未登录");
                }
            }

            @Override
            public void recognize(String code, String newPassword, String confirmPassword) {
                mPresenter.getSubmitPassword(code, newPassword, confirmPassword);
            }
        });
        mineChangePassWordDialog.show();
    }

    /**
     * 退出登录成功返回
     */
    @Override
    public void getUserLogoutSuccess() {
        logout();
    }

    /**
     * 退出登录跳转
     */
    private void logout() {
        // Without phone-permission consent the one-tap path is skipped and the user goes straight
        // to the login screen.
        boolean agreePhonePermission = InfoManager.isAgreePhonePermission();
        if (agreePhonePermission) {
            // Each failure callback, like the trailing lambda, falls back to jumpLogin.
            OneLogin.getInstance().prefetchMobileNumber(getContext().getApplicationContext(), true, new PrefetchMobileListener() {
                @Override
                public void onGetMobileNumberError() {
                    // 获取手机号码失败
                    jumpLogin();
                }

                @Override
                public void onGetTokenError() {
                    // 获取登录token失败
                    jumpLogin();
                }

                @Override
                public void onLoginError() {
                    // 一键登录失败
                    jumpLogin();
                }

                @Override
                public void onLoginSuccess(PasswordLogin login) {
                    // 一键登录成功
                    boolean yesOrNo = login.getYesOrNo();
                    // A true flag opens home in a fresh task; otherwise the returned user id goes
                    // to "/login/ComplieActivity" without clearing the task.
                    if (yesOrNo) {
                        ARouter.getInstance().build("/home/HomeActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .navigation();
                    } else {
                        ARouter.getInstance().build("/login/ComplieActivity")
                                .withInt("id", login.getUserId())
                                .navigation();
                    }
                }

            }, () -> jumpLogin());
        } else {
            jumpLogin();
        }
    }

    private void jumpLogin() {
        // Local logout through AppManager happens before navigation; NEW_TASK with CLEAR_TASK
        // drops the existing back stack, so the login screen starts a new task.
        AppManager.getAppManager().logout();
        ARouter.getInstance().build("/login/LoginActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * 获取验证码成功
     */
    @Override
    public void getChangePasswordSuccess() {
        ToastUtil.shortShow("获取验证码成功");
    }

    /**
     * 修改密码成功
     */
    @Override
    public void getPasswordSuccess() {
        ToastUtil.shortShow("密码设置成功");
        // Guarded because the dialog only exists after the change-password row was tapped.
        if (mineChangePassWordDialog != null) {
            mineChangePassWordDialog.dismiss();
        }
    }

    /**
     * 获取到最新的版本
     */
    @Override
    public void getVersionInfoSuccess(VersionBean version) {
        mVersion = version;
        checkAppVersion();
    }

    private void checkAppVersion() {
        //   更新APP软件升级
        if (mVersion == null || getActivity() == null) {
            return;
        }
        // The server version string is parsed as an integer and compared with the installed code;
        // for example server "12" against installed 11 with a download URL shows the dialog, while
        // an empty URL or an equal code shows the up-to-date toast.
        if (Integer.parseInt(mVersion.getVersion()) > SystemUtil.getVersionCode(getActivity())
                && !StringUtils.isEmpty(mVersion.getDownUrl())) {
            showUpdateDialog();
        } else {
            ToastUtil.shortShow("已经是最新版本啦~");
        }
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        if (getActivity() == null) {
            return;
        }
        // Reused across checks; the skip option, title and content are refreshed from mVersion on
        // every call.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(getActivity(), new UpdateListener());
        }
        mUpdateDialog.isSkip(mVersion.getForcedUpdate());
        mUpdateDialog.setDialogTitle("提示");
        mUpdateDialog.setDialogContent(mVersion.getDesc());
        mUpdateDialog.show();
    }

    /**
     * Download callbacks only touch the dialog while it is visible.
     */
    private OnDownloadListenerAdapter listenerAdapter = new OnDownloadListenerAdapter() {

        @Override
        public void downloading(int max, int progress) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                // Doubles keep the fraction: progress 512000 of max 2048000 gives 0.25, and the
                // dialog shows 25; integer division would stay at 0 until the end.
                double myProgress = (double) progress / (double) max;
                mUpdateDialog.setProgress((int) (myProgress * 100));
            }
        }

        @Override
        public void done(File apk) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) mUpdateDialog.dismiss();
            // The process is killed on the main looper one second after the dialog closes.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Process.killProcess(Process.myPid());
                }
            }, 1000);
        }

    };

    private void startUpdate() {
        // Forced upgrade is off here regardless of mVersion's forced flag, which only sets the
        // dialog's skip option.
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                .setJumpInstallPage(true)
                .setDialogButtonTextColor(Color.WHITE)
                .setShowNotification(true)
                .setShowBgdToast(false)
                .setUsePlatform(true)
                .setForcedUpgrade(false)
                .setOnDownloadListener(listenerAdapter);
        // The APK is saved under a fixed name, and progress and completion come back through
        // listenerAdapter.
        DownloadManager.getInstance(getActivity())
                .setApkName("SylaVia.apk")
                .setApkUrl(mVersion.getDownUrl())
                .setSmallIcon(R.mipmap.logo)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setApkVersionName(mVersion.getVersion())
                .download();
    }

    /**
     * An inner class so its callbacks reach mUpdateDialog and startUpdate; the skip callback is
     * empty.
     */
    class UpdateListener implements UpdateDialog.OnUpdateClickListener {

        @Override
        public void onUpdateClick() {
            mUpdateDialog.setDialogTitle("更新中...");
            startUpdate();
        }

        @Override
        public void onSkipUpdateClick() {
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // A showing dialog is dismissed so it does not outlive the view, and nulling the binding
        // releases the views, so nothing may use the binding after this.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        mViewBinding = null;
    }
}
