/*
 * Builds HomePresenter instances for Dagger from a provider of RetrofitHelper. get delegates to
 * provideInstance, which asks the provider for a helper and constructs a new presenter on every
 * call, so nothing is cached here. newHomePresenter skips the provider when a helper is already at
 * hand.
 */
package com.sylavia.lily_home.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public HomePresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public HomePresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static HomePresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new HomePresenter(mRetrofitHelperProvider.get());
  }

  public static HomePresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new HomePresenter_Factory(mRetrofitHelperProvider);
  }

  public static HomePresenter newHomePresenter(RetrofitHelper mRetrofitHelper) {
    return new HomePresenter(mRetrofitHelper);
  }
}
