/*
 * Activity base that runs subclass injection, attaches the presenter and then calls
 * initEventAndData, all after BaseAct's onCreate. The presenter is detached in onDestroy.
 */
package com.sylavia.lily_base.base;

import android.os.Bundle;

import com.sylavia.lily_base.dagger2.module.ActivityModule;

import javax.inject.Inject;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class LandscapeBaseActivity<T extends BasePresenter> extends BaseAct implements BaseView, CustomAdapt {

    @Inject
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before attachView, or mPresenter is still null and attaching is
        // skipped.
        initInject();
        if (mPresenter != null)
            mPresenter.attachView(this);
        initEventAndData();
    }


    protected abstract void initInject();

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }


    protected abstract void initEventAndData();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.detachView();
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    protected boolean hideStatusBar() {
        // Answers false to BaseAct's hideStatusBar hook.
        return false;
    }
}
