/*
 * Dagger factory for ResourceLoadingPresenter. get() obtains a RetrofitHelper from the stored
 * provider and constructs a new presenter each time, so the sourcePath and targetPath download
 * state is not shared between instances it returns. The static create method builds the factory,
 * and newResourceLoadingPresenter builds a presenter from a helper the caller supplies.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 构建presenter
 */

public final class ResourceLoadingPresenter_Factory implements Factory<ResourceLoadingPresenter> {

    /**
     * Read on each get() call rather than once at construction.
     */
    private final Provider<RetrofitHelper> mRetrofitHelperProvider;

    public ResourceLoadingPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
        this.mRetrofitHelperProvider = mRetrofitHelperProvider;
    }

    @Override
    public ResourceLoadingPresenter get() {
        return provideInstance(mRetrofitHelperProvider);
    }


    public static ResourceLoadingPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new ResourceLoadingPresenter(mRetrofitHelperProvider.get());
    }


    public static ResourceLoadingPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
        return new ResourceLoadingPresenter_Factory(mRetrofitHelperProvider);
    }


    /**
     * Creates a presenter without going through the provider.
     */
    public static ResourceLoadingPresenter newResourceLoadingPresenter(RetrofitHelper retrofitHelper) {
        return new ResourceLoadingPresenter(retrofitHelper);
    }
}
