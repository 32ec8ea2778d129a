/*
 * Dagger factory for PasswordLoginFragmentPresenter. get() calls provideInstance, which pulls a
 * RetrofitHelper from the stored provider on each call and returns a new presenter, so each get()
 * yields a separate instance.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordLoginFragmentPresenter_Factory implements Factory<PasswordLoginFragmentPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PasswordLoginFragmentPresenter_Factory(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PasswordLoginFragmentPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static PasswordLoginFragmentPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PasswordLoginFragmentPresenter(retrofitHelperProvider.get());
  }

  /**
   * Static entry point that wraps the provider in a new factory; the provider is only queried
   * later, when get() is called.
   */
  public static PasswordLoginFragmentPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PasswordLoginFragmentPresenter_Factory(retrofitHelperProvider);
  }

  public static PasswordLoginFragmentPresenter newPasswordLoginFragmentPresenter(
      RetrofitHelper retrofitHelper) {
    return new PasswordLoginFragmentPresenter(retrofitHelper);
  }
}
