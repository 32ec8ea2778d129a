/*
 * Dagger factory for FindSetPasswordPresenter. get and the static provideInstance share one
 * construction path, reading the stored Provider once per call, so every call returns a new
 * presenter. create wraps a Provider in a factory, and newFindSetPasswordPresenter skips the
 * Provider and takes a RetrofitHelper directly.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindSetPasswordPresenter_Factory implements Factory<FindSetPasswordPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public FindSetPasswordPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public FindSetPasswordPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static FindSetPasswordPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new FindSetPasswordPresenter(retrofitHelperProvider.get());
  }

  public static FindSetPasswordPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new FindSetPasswordPresenter_Factory(retrofitHelperProvider);
  }

  public static FindSetPasswordPresenter newFindSetPasswordPresenter(
      RetrofitHelper retrofitHelper) {
    return new FindSetPasswordPresenter(retrofitHelper);
  }
}
