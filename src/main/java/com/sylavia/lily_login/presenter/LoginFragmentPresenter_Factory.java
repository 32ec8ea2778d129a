/*
 * Dagger factory for LoginFragmentPresenter. get calls provideInstance, which takes a
 * RetrofitHelper from the stored Provider and builds a fresh presenter on each call. create wraps
 * a Provider in a new factory, and newLoginFragmentPresenter builds a presenter from a helper
 * passed in.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFragmentPresenter_Factory implements Factory<LoginFragmentPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LoginFragmentPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LoginFragmentPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static LoginFragmentPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LoginFragmentPresenter(retrofitHelperProvider.get());
  }

  public static LoginFragmentPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LoginFragmentPresenter_Factory(retrofitHelperProvider);
  }

  public static LoginFragmentPresenter newLoginFragmentPresenter(RetrofitHelper retrofitHelper) {
    return new LoginFragmentPresenter(retrofitHelper);
  }
}
