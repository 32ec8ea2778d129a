/*
 * Dagger factory for InformationPresenter. Each get goes through provideInstance, fetching a
 * RetrofitHelper from the provider and constructing a new presenter; create wraps a provider, and
 * newInformationPresenter builds one from a helper already in hand.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InformationPresenter_Factory implements Factory<InformationPresenter> {
  // Provider asked for a helper every time a presenter is built.
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public InformationPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public InformationPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static InformationPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new InformationPresenter(mRetrofitHelperProvider.get());
  }

  public static InformationPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new InformationPresenter_Factory(mRetrofitHelperProvider);
  }

  // No provider involved; the given helper is used as is.
  public static InformationPresenter newInformationPresenter(RetrofitHelper mRetrofitHelper) {
    return new InformationPresenter(mRetrofitHelper);
  }
}
