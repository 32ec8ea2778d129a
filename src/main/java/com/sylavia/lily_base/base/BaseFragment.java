/*
 * Base fragment for presenter-driven screens. onCreateView inflates the subclass layout and runs
 * initInject, which must supply mPresenter. onViewCreated then attaches the presenter and calls
 * initEventAndData, which runs again whenever the fragment is shown after being hidden.
 * onDestroyView detaches the presenter, drops the loading dialog and then calls onDestroyViewLazy.
 */
package com.sylavia.lily_base.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_base.viewutils.PageLoadingDialog;

import javax.inject.Inject;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {
    protected Context mContext;
    protected Activity mActivity;

    @Inject
    protected T mPresenter;
    private PageLoadingDialog mLoadingDialog;
    public Fragment mFragment;
    protected View mView;

    @Override
    public void onAttach(Context context) {
        // Assumes the host context is an Activity; any other context throws ClassCastException.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(BaseFragment.this);
    }

    protected abstract void initInject();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the XML root are not applied; mView is
        // kept for findViewById.
        mView = inflater.inflate(getLayoutId(), null);
        // Injection runs here, before onViewCreated, so the presenter already exists when it is
        // attached.
        initInject();
        return mView;
    }

    protected abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (mPresenter != null)
            mPresenter.attachView(this);
        this.mFragment = this;
        initEventAndData();
    }

    protected abstract void initEventAndData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Runs again on every reshow, so initEventAndData must tolerate repeated calls.
            initEventAndData();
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
    }

    protected void onDestroyViewLazy() {

    }


    protected <T extends View> T findViewById(int id) {
        // Valid only after onCreateView has set mView; the caller chooses the cast target and the
        // cast is unchecked.
        return (T) mView.findViewById(id);
    }

    protected boolean isPad(Context context) {
        // Masks out the size bits, so both large and xlarge screens count as pads.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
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
                // Hides the dialog but keeps the reference, so the same dialog is shown next time.
                mLoadingDialog.hideLoading();
            }
        }

    }
}
