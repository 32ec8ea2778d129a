/*
 * Dagger Factory for ReadForOneselfPresenter that holds a Provider of RetrofitHelper. get()
 * delegates to provideInstance, which asks the provider for a helper and builds a new presenter on
 * every call. newReadForOneselfPresenter takes the helper directly, with no provider involved.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class provides Factory instances for {@link ReadForOneselfPresenter}.
 */
public final class ReadForOneselfPresenter_Factory implements Factory<ReadForOneselfPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ReadForOneselfPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ReadForOneselfPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ReadForOneselfPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ReadForOneselfPresenter(mRetrofitHelperProvider.get());
  }

  /**
   * Only wraps the provider; no presenter is built until get() is called.
   */
  public static ReadForOneselfPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ReadForOneselfPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ReadForOneselfPresenter newReadForOneselfPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new ReadForOneselfPresenter(mRetrofitHelper);
  }
}
