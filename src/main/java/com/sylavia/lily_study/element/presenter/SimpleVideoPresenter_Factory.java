/*
 * Builds SimpleVideoPresenter instances for Dagger's Factory interface. create wraps a
 * RetrofitHelper provider, get resolves that provider through provideInstance, and
 * newSimpleVideoPresenter builds a presenter directly from a helper that has already been
 * resolved.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleVideoPresenter_Factory implements Factory<SimpleVideoPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SimpleVideoPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  /**
   * Every call asks the provider again and constructs a new presenter, so this class never caches
   * or reuses an instance.
   */
  @Override
  public SimpleVideoPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static SimpleVideoPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SimpleVideoPresenter(mRetrofitHelperProvider.get());
  }

  public static SimpleVideoPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SimpleVideoPresenter_Factory(mRetrofitHelperProvider);
  }

  public static SimpleVideoPresenter newSimpleVideoPresenter(RetrofitHelper retrofitHelper) {
    return new SimpleVideoPresenter(retrofitHelper);
  }
}
