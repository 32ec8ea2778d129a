/*
 * Dagger factory for SetPasswordPresenter. Each get() goes through provideInstance, which calls
 * the provider's get() for a RetrofitHelper and constructs a fresh presenter; the factory keeps no
 * instance.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetPasswordPresenter_Factory implements Factory<SetPasswordPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public SetPasswordPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public SetPasswordPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static SetPasswordPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SetPasswordPresenter(retrofitHelperProvider.get());
  }

  public static SetPasswordPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new SetPasswordPresenter_Factory(retrofitHelperProvider);
  }

  /**
   * Constructs a presenter from a helper the caller already holds, without going through a
   * provider.
   */
  public static SetPasswordPresenter newSetPasswordPresenter(RetrofitHelper retrofitHelper) {
    return new SetPasswordPresenter(retrofitHelper);
  }
}
