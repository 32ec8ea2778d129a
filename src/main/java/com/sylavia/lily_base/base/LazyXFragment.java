/*
 * Fragment base that waits until the first onResume after its view is created before loading data,
 * which suits pages kept alive in a ViewPager. isFirstLoad stays true until that resume, where
 * onResumeLazy and initData run once and the flag turns false. onDestroyView sets the flag back to
 * true, so a recreated view loads again. The start, pause and stop hooks fire only while the flag
 * is still true. The presenter is attached once the view exists and detached when the view is
 * destroyed.
 */
package com.sylavia.lily_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_base.utils.LogUtil;
import com.sylavia.lily_base.viewutils.PageLoadingDialog;

import javax.inject.Inject;

public abstract class LazyXFragment<T extends BasePresenter> extends Fragment implements BaseView {
    @Inject
    protected T mPresenter;
    private PageLoadingDialog mLoadingDialog;
    /**
     * True until the first onResume of the current view, and reset in onDestroyView.
     */
    private boolean isFirstLoad = true;


    protected FragmentModule getFragmentModule() {
        return new FragmentModule(LazyXFragment.this);
    }

    protected abstract void initInject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContentView(inflater, container);
        // Runs after the content view exists and before initView, so initView can already use the
        // presenter.
        initInject();
        initView(view);
        return view;
    }

    protected void initView(View view) {

    }

    protected abstract View getContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFirstLoad) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData runs only here, once per view, so a fragment that is only paused and resumed
        // does not reload.
        if (isFirstLoad) {
            onResumeLazy();
            initData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fires only if the fragment pauses before its first resume since the view was created.
        if (isFirstLoad) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isFirstLoad) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null)
            mPresenter.detachView();
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = null;
        }
        onDestroyViewLazy();
        // Reset after onDestroyViewLazy, so the next view creation triggers initData again.
        isFirstLoad = true;
    }

    protected void initData() {

    }

    protected void onDestroyViewLazy() {

    }


    protected void onFragmentStartLazy() {
        LogUtil.d("TAG", "onFragmentStartLazy() called with: ");
    }

    protected void onFragmentStopLazy() {
        LogUtil.d("TAG", "onFragmentStopLazy() called with: ");
    }

    protected void onResumeLazy() {
        LogUtil.d("TAG", "onResumeLazy() called with: ");
    }

    protected void onPauseLazy() {
        LogUtil.d("TAG", "onPauseLazy() called with: ");
    }


    public void showLoadingView() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Created once per view and reused until onDestroyView clears it.
            if (mLoadingDialog == null) {
                mLoadingDialog = new PageLoadingDialog(getActivity());
            }
            mLoadingDialog.show();
        }

    }

    public void dismissLoadingView() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (mLoadingDialog != null) {
                // Hides the dialog but keeps the reference for the next showLoadingView.
                mLoadingDialog.hideLoading();
            }
        }

    }

    /**
     * 从ViewPager已添加的Fragment中按位置查找，找不到时返回默认Fragment
     *
     * @param defaultFragment 默认Fragment
     */
    public Fragment instantiateFragment(ViewPager viewPager, FragmentManager fragmentManager, int position, Fragment defaultFragment) {
        // Uses the tag that FragmentPagerAdapter gives its pages, such as "android:switcher:7:1"
        // for position 1 in a pager with id 7, so a page already added is reused instead of the
        // default.
        Fragment fragment = fragmentManager.findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":" + position);
        return fragment == null ? defaultFragment : fragment;
    }

}
