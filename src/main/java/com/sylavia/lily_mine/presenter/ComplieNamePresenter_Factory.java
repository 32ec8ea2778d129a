/*
 * Dagger factory for ComplieNamePresenter. get routes through provideInstance, which pulls a
 * RetrofitHelper from the provider on every call and builds a new presenter; create wraps a
 * provider in a factory, and newComplieNamePresenter skips the provider entirely.
 */
package com.sylavia.lily_mine.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComplieNamePresenter_Factory implements Factory<ComplieNamePresenter> {
  // Supplies the helper for each presenter built.
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ComplieNamePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ComplieNamePresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static ComplieNamePresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // No caching here: each call constructs a separate presenter.
    return new ComplieNamePresenter(retrofitHelperProvider.get());
  }

  public static ComplieNamePresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ComplieNamePresenter_Factory(retrofitHelperProvider);
  }

  public static ComplieNamePresenter newComplieNamePresenter(RetrofitHelper retrofitHelper) {
    return new ComplieNamePresenter(retrofitHelper);
  }
}
