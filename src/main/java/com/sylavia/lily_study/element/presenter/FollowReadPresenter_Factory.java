/*
 * Dagger factory for FollowReadPresenter that resolves a RetrofitHelper through a Provider
 * whenever a presenter is built; static helpers allow construction with or without a factory
 * instance.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowReadPresenter_Factory implements Factory<FollowReadPresenter>{

    /**
     * The Provider is kept rather than resolved up front, so the helper is fetched only when a
     * presenter is built.
     */
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public FollowReadPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public FollowReadPresenter get() {
        // Each call builds a new presenter and calls the provider's get again, so this factory
        // caches nothing.
        return provideInstance(mRetrofitHelperProvider);
    }

    public static FollowReadPresenter provideInstance(Provider<RetrofitHelper> retrofitHelperProvider) {
        return new FollowReadPresenter(retrofitHelperProvider.get());
    }

    public static FollowReadPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
        return new FollowReadPresenter_Factory(retrofitHelperProvider);
    }

    /**
     * Skips the Provider and takes an already resolved RetrofitHelper directly.
     */
    public static FollowReadPresenter newFollowReadPresenter(RetrofitHelper retrofitHelper) {
        return new FollowReadPresenter(retrofitHelper);
    }
}
