/*
 * Dagger factory that builds AccountsPersenter from a Provider of RetrofitHelper. get delegates to
 * provideInstance, which asks the provider for a helper on each call, so every get yields a fresh
 * presenter.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AccountsPersenter_Factory implements Factory<AccountsPersenter> {
  // Source of the helper, queried once per presenter built.
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public AccountsPersenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public AccountsPersenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static AccountsPersenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new AccountsPersenter(mRetrofitHelperProvider.get());
  }

  public static AccountsPersenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new AccountsPersenter_Factory(mRetrofitHelperProvider);
  }

  // Builds a presenter directly from an existing helper, bypassing the provider.
  public static AccountsPersenter newAccountsPersenter(RetrofitHelper mRetrofitHelper) {
    return new AccountsPersenter(mRetrofitHelper);
  }
}
