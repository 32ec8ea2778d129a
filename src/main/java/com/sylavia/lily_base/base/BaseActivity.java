/*
 * A full-screen base for pages that have a layout id and an optional injected presenter. onCreate
 * sets the layout and fills @Autowired extras. It then runs the subclass's injection, attaches the
 * presenter and calls initEventAndData. A main-looper handler takes posted API messages: login
 * expiry clears user data and restarts at the login page, and repeat-submit shows the server text.
 * onDestroy clears pending messages, detaches the presenter and drops the loading dialog before
 * onDestroyLazy.
 */
package com.sylavia.lily_base.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_base.manager.WeakHandler;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_base.utils.sp.InfoManager;
import com.sylavia.lily_base.viewutils.PageLoadingDialog;

import javax.inject.Inject;

/**
 * Full-screen activity base with a layout id and an injected presenter. onCreate sets the layout,
 * fills @Autowired extras, injects, attaches the presenter and then runs initEventAndData.
 * The handler takes the API error messages that HAppCallback posts to the current activity.
 */
public abstract class BaseActivity<T extends BasePresenter> extends BaseAct implements BaseView, WeakHandler.MessageListener {

    /**
     * Set by the component that initInject uses; it stays null for pages with no presenter, which
     * the null checks allow.
     */
    @Inject
    protected T mPresenter;
    protected Activity mContext;
    /**
     * Holds the activity weakly and delivers messages to handleMessage on the main thread; it is
     * public so others can post to the current page.
     */
    public WeakHandler<BaseActivity<T>> handler = new WeakHandler<>(Looper.getMainLooper(), this);
    private PageLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initEventAndData can find views.
        setContentView(getLayout());
        mContext = this;
        // Fills @Autowired fields from the intent extras before initEventAndData reads them.
        ARouter.getInstance().inject(this);
        initInject();
        // The view is attached after injection and before initEventAndData, so the presenter can
        // reach the page during setup.
        if (mPresenter != null)
            mPresenter.attachView(this);
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initInject();

    protected abstract void initEventAndData();

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    protected boolean hideStatusBar() {
        // Every page built on this class is full screen unless it overrides this.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 登录失效：清除用户信息，回到登录页
            case GlobalMessageType.MESSAGE_API_ERROR_INFO:
                AppManager.getAppManager().logout();
                // NEW_TASK with CLEAR_TASK empties the task, so back cannot return to a logged-in
                // page.
                ARouter.getInstance().build("/login/LoginActivity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation();
                break;
            // 重复提交：提示服务器返回的信息
            case GlobalMessageType.MESSAGE_REPEAT_SUBMIT_INFO:
                // msg.obj must be the server's message as a String for this cast.
                ToastUtil.shortShow((String) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * ViewPager 页面重建时取回 FragmentManager 已恢复的 Fragment，没有时用传入的新 Fragment
     */
    protected Fragment instantiateFragment(ViewPager viewPager, FragmentManager manager, int index, Fragment defaultFragment) {
        // The tag FragmentPagerAdapter gives its fragments; for example pager id 7, index 2 looks
        // up android:switcher:7:2.
        String tag = "android:switcher:" + viewPager.getId() + ":" + index;
        Fragment fragment = manager.findFragmentByTag(tag);
        return fragment == null ? defaultFragment : fragment;
    }

    /**
     * 上报日志：标题与内容连同当前用户 id 写入日志
     */
    protected void submitAliYunLog(String title, String content) {
        LogUtil.i("AliYunLog", "userId:" + InfoManager.getUserId() + " " + title + " " + content);
    }

    public void showLoadingView() {
        if (!isFinishing() && !isDestroyed()) {
            // Created once and reused; nothing is shown while finishing or destroyed, since the
            // dialog needs a live window.
            if (mLoadingDialog == null) {
                mLoadingDialog = new PageLoadingDialog(this);
            }
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a late API-error message from acting on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        if (mPresenter != null)
            mPresenter.detachView();
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        // Runs last, after the presenter and dialog are released; subclasses put their own cleanup
        // here.
        onDestroyLazy();
    }

    protected void onDestroyLazy() {

    }
}
