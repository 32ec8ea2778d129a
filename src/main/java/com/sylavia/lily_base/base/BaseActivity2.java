/*
 * A base for pages with a title bar: the subclass's content view sits in flChild under the
 * CustomTitleView of activity_base. onCreate runs initConfig before any layout. It then builds the
 * page (getContentView, doCreate), fills @Autowired extras, injects and attaches the presenter,
 * and calls initView and initData. The title helpers work on the binding that onCreate creates.
 * onDestroy detaches the presenter and drops the loading dialog before onDestroyLazy.
 */
package com.sylavia.lily_base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_base.databinding.ActivityBaseBinding;
import com.sylavia.lily_base.viewutils.CustomTitleView;
import com.sylavia.lily_base.viewutils.PageLoadingDialog;

import javax.inject.Inject;

/**
 * Activity base with a title bar: the subclass's content view goes under the CustomTitleView of
 * activity_base. onCreate runs initConfig, builds the page (getContentView, doCreate), fills
 * @Autowired extras, injects and attaches the presenter, then initView and initData.
 */
public abstract class BaseActivity2<T extends BasePresenter> extends BaseAct implements BaseView {

    @Inject
    protected T mPresenter;
    protected Activity mContext;
    private ActivityBaseBinding mBaseBinding;
    private PageLoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set before initConfig, so configuration code can already use it.
        mContext = this;
        // Runs before setContentView, where window settings that must precede the layout belong.
        initConfig();
        mBaseBinding = ActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(mBaseBinding.getRoot());
        // 标题栏左侧返回
        mBaseBinding.title.setTitleLeftClickListener(v -> finish());
        // getContentView is called once; its view fills flChild below the title.
        View contentView = getContentView();
        mBaseBinding.flChild.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // doCreate gets the same view before ARouter injection, so @Autowired fields are not yet
        // filled there.
        doCreate(contentView);
        ARouter.getInstance().inject(this);
        initInject();
        // The presenter is attached before initView and initData, so both can call it.
        if (mPresenter != null)
            mPresenter.attachView(this);
        initView();
        initData();
    }

    /**
     * 创建页面之前的配置，默认不做任何事
     */
    protected void initConfig() {
    }

    protected abstract View getContentView();

    protected abstract void doCreate(View view);

    protected abstract void initInject();

    protected abstract void initView();

    protected abstract void initData();

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    @Override
    protected boolean hideStatusBar() {
        // Every page built on this class is full screen unless it overrides this.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return true;
    }

    public CustomTitleView getCustomTitleView() {
        // mBaseBinding exists only after onCreate has run, so the title helpers must not be called
        // earlier.
        return mBaseBinding.title;
    }

    public void hideTitleView() {
        mBaseBinding.title.setVisibility(View.GONE);
    }

    public void hideTitleLine() {
        mBaseBinding.title.hideTitleLine();
    }

    public void setTitleText(String title) {
        mBaseBinding.title.setTitleText(title);
    }

    /**
     * 隐藏键盘；没有输入法服务或键盘本未显示时返回 false
     */
    public boolean hideInputMethod(Context context, View view) {
        // The view's window token picks which window's keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Activity 为空、正在结束或已销毁
     */
    public boolean isDestroy(Activity activity) {
        // Uses the same rule as AppManager: null, finishing or destroyed.
        return AppManager.getAppManager().isDestroy(activity);
    }

    /**
     * ViewPager 页面重建时取回 FragmentManager 已恢复的 Fragment，没有时用传入的新 Fragment
     */
    protected Fragment instantiateFragment(ViewPager viewPager, FragmentManager manager, int index, Fragment defaultFragment) {
        // The tag FragmentPagerAdapter gives its fragments; for example pager id 3, index 0 looks
        // up android:switcher:3:0.
        String tag = "android:switcher:" + viewPager.getId() + ":" + index;
        Fragment fragment = manager.findFragmentByTag(tag);
        return fragment == null ? defaultFragment : fragment;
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
        // The view is detached only after super.onDestroy has run.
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
