/*
 * Injects a BaseFragment by writing its presenter field directly from a Provider.
 */
package com.sylavia.lily_base.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BasePresenter> implements MembersInjector<BaseFragment<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter> MembersInjector<BaseFragment<T>> create(Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<T>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T> instance) {
        // Asks the provider for a value on each injection; whether that presenter is new or shared
        // depends on the provider.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends BasePresenter> void injectMPresenter(BaseFragment<T> instance, T mPresenter) {
        // Writes the field directly, which works because this class is in the same package as the
        // protected field.
        instance.mPresenter = mPresenter;
    }
}
