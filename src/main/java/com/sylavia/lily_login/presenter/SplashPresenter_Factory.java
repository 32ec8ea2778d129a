/*
 * Dagger factory for SplashPresenter. get() delegates to provideInstance, which fetches a
 * RetrofitHelper from the provider each time and builds a new presenter around it.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  /**
   * Queried once for each presenter built.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SplashPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SplashPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static SplashPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SplashPresenter(retrofitHelperProvider.get());
  }

  /**
   * Wraps the provider in a new factory; nothing is constructed until get() is called.
   */
  public static SplashPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SplashPresenter_Factory(retrofitHelperProvider);
  }

  public static SplashPresenter newSplashPresenter(RetrofitHelper retrofitHelper) {
    return new SplashPresenter(retrofitHelper);
  }
}
