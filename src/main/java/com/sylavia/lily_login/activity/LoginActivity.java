/*
 * Login screen with two swipeable tabs, one for verification-code login and one for password
 * login, held in a ViewPager and linked to a sliding tab strip. Each tab's fragment receives this
 * activity's finish as its callback, so a successful login in either tab closes the screen. In
 * debug builds a hidden label becomes visible and opens a dialog listing seven server
 * environments. Picking one releases the Retrofit helper and then rewrites the static URL fields
 * of ConstantsHttp, so later requests go to the chosen hosts.
 */
package com.sylavia.lily_login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.network.RetrofitHelper;
import com.sylavia.lily_base.utils.SystemUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.viewutils.PageAdapter;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.databinding.ActivityWelcomeBinding;
import com.sylavia.lily_login.fragment.LoginFragment;
import com.sylavia.lily_login.fragment.PasswordLoginFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码登录
 */
@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity2 {

    public static final String TAG = LoginActivity.class.getSimpleName();

    // 打开当前页面
    public static void launchActivity(Activity context) {
        // A null caller returns silently instead of failing on the Intent constructor.
        if (context == null) {
            return;
        }

        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Null until getContentView inflates it; initData reads the ViewPager and tab strip through
     * it.
     */
    private ActivityWelcomeBinding mViewBinding;

    /**
     * 切换环境TextView
     */
    private TextView tvSwitchingEnvurobbments;

    @Override
    protected void doCreate(View view) { }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a move or lift never hides the keyboard
        // on its own.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SystemUtil.isShouldHideInput(v, ev)) {
                // When the keyboard is actually hidden, returning true consumes the tap, so the
                // views under the finger do not also react to it.
                if (hideInputMethod(this, v)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected View getContentView() {
        // The root view is returned to the base class, and the binding is kept for the later setup
        // steps.
        mViewBinding = ActivityWelcomeBinding.inflate(getLayoutInflater());
        return mViewBinding.getRoot();
    }

    @Override
    protected void initView() {
        hideTitleLine();
        // The back arrow is hidden, so this screen has no title-bar way back.
        getCustomTitleView().getLeftImage().setVisibility(View.GONE);
        tvSwitchingEnvurobbments = (TextView) findViewById(R.id.tv_switchingenvurobbments);
        // Release builds hide the label and attach no listener, so the environment cannot be
        // changed there.
        if (BaseApp.isDebug()) {
            tvSwitchingEnvurobbments.setVisibility(View.VISIBLE);
            tvSwitchingEnvurobbments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Array index order must match the cases in switchEnvironments; for example,
                    // tapping "测试环境 t1" passes which = 3, which selects the t1 host set.
                    final String[] items = { "开发环境 d1", "开发环境 d2", "开发环境 d3", "测试环境 t1", "测试环境 t2", "测试环境 t3", "生产环境"};
                    new AlertDialog.Builder(LoginActivity.this).setTitle("选择您喜欢的环境").setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvSwitchingEnvurobbments.setText(items[which]);
                            // The helper is released before the URLs change. The toast then prints
                            // the index and the new BASE_URL, for example which 6 with the
                            // production API host.
                            RetrofitHelper.getInstance().release();
                            switchEnvironments(which);
                            ToastUtil.shortShow("---"+which + "-----" + ConstantsHttp.BASE_URL);
                        }
                    }).create().show();
                }
            });
        } else {
            tvSwitchingEnvurobbments.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Fragments and titles are paired by index: position 0 is code login and position 1 is
        // password login.
        List mFragments = new ArrayList<>();
        List<String> mTitles = new ArrayList<>();
        mTitles.add("验证码登录");
        mTitles.add("密码登录");

        // 手机验证码登录
        LoginFragment loginFragment = (LoginFragment) instantiateFragment(mViewBinding.vpWelcome, getSupportFragmentManager(), 0, LoginFragment.newInstance(this::finish));
        // The fragment comes from instantiateFragment for page 0 of vpWelcome, with a fresh
        // instance passed in as the fallback.
        mFragments.add(loginFragment);

        // 后台密码登录
        PasswordLoginFragment passwordLoginFragment = (PasswordLoginFragment) instantiateFragment(mViewBinding.vpWelcome, getSupportFragmentManager(), 1, PasswordLoginFragment.newInstance(this::finish));

        mFragments.add(passwordLoginFragment);

        // The adapter takes the fragment and title lists in the same order, so the tab strip shows
        // 验证码登录 first and 密码登录 second.
        PageAdapter mAdapter = new PageAdapter(getSupportFragmentManager(), 1, mFragments, mTitles);// ViewPager的adapter
        // Passing false keeps swiping enabled, so users can move between the two login modes by
        // gesture as well as by tab.
        mViewBinding.vpWelcome.setNoScroll(false);
        mViewBinding.vpWelcome.setAdapter(mAdapter);
        mViewBinding.slidingTab.setViewPager(mViewBinding.vpWelcome);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user switches
        // tabs.
        mViewBinding.vpWelcome.setOffscreenPageLimit(2);
        mViewBinding.vpWelcome.setCurrentItem(0);
    }

    @Override
    protected void initInject() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled. Result 1 returns to the code-login tab, RESULT_OK closes
        // the screen, and any other result is ignored.
        if (requestCode == 0) {
            if (resultCode == 1) {
                mViewBinding.vpWelcome.setCurrentItem(0);
            } else if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Each case sets all five URL fields together, so the hosts never mix environments.
     * RESOURCE_BASE_URL is the same in every case.
     */
    private void switchEnvironments(int which) {
        switch (which) {
            case 0 :
                ConstantsHttp.BASE_URL = "https://d1-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://d1-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://d1-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://d1-ops.learnhub.example/";
                break;
            case 1 :
                ConstantsHttp.BASE_URL = "https://d2-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://d2-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://d2-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://d2-ops.learnhub.example/";
                break;
            case 2 :
                ConstantsHttp.BASE_URL = "https://d3-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://d3-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://d3-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://d3-ops.learnhub.example/";
                break;
            case 3 :
                ConstantsHttp.BASE_URL = "https://t1-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://t1-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://t1-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://t1-ops.learnhub.example/";
                break;
            case 4 :
                ConstantsHttp.BASE_URL = "https://t2-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://t2-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://t2-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://t2-ops.learnhub.example/";
                break;
            case 5 :
                ConstantsHttp.BASE_URL = "https://t3-api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://t3-upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://t3-content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://t3-ops.learnhub.example/";
                break;
            case 6 :
                ConstantsHttp.BASE_URL = "https://api.learnhub.example/";
                ConstantsHttp.BASE_URL_VIDEO = "https://upload.learnhub.example/";
                ConstantsHttp.RESOURCE_BASE_URL = "https://resource-zip.learnhub.example/";
                ConstantsHttp.RESOURCE_PACKAGE_BASE_URL = "https://content.learnhub.example/";
                ConstantsHttp.OMS_BASE_URL = "https://ops.learnhub.example/";
                break;
            // An index outside 0–6 leaves every URL unchanged.
            default : break;
        }
    }
}
