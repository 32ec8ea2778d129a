/*
 * Sets the mPresenter field of a BaseActivity2 for Dagger: create wraps a presenter provider, and
 * injectMembers takes one presenter from it and stores it through injectMPresenter.
 */
package com.sylavia.lily_base.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity2_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity2<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseActivity2_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseActivity2<T>> create(Provider<T> mPresenterProvider) {
        return new BaseActivity2_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseActivity2<T> instance) {
        // The provider is asked on each call; whether activities share one presenter depends on
        // its binding.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends BasePresenter> void injectMPresenter(BaseActivity2<T> instance, T mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
