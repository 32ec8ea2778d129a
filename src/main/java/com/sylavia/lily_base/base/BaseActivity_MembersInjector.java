/*
 * Injects the presenter into a BaseActivity for Dagger: the provider passed to create is kept, and
 * each injectMembers call gets a presenter from it and assigns it via injectMPresenter.
 */
package com.sylavia.lily_base.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseActivity<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseActivity_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseActivity<T>> create(Provider<T> mPresenterProvider) {
        return new BaseActivity_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseActivity<T> instance) {
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends BasePresenter> void injectMPresenter(BaseActivity<T> instance, T mPresenter) {
        // Direct field write: mPresenter must stay non-private, and each injection replaces it.
        instance.mPresenter = mPresenter;
    }
}
