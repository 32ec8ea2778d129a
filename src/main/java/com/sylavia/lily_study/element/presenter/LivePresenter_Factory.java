/*
 * Supplies LivePresenter objects through Dagger's Factory interface. It holds a Provider of
 * RetrofitHelper and builds one new presenter for each request.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePresenter_Factory implements Factory<LivePresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public LivePresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public LivePresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static LivePresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // The provider is asked for a helper on every build, so each presenter gets whatever helper
    // the provider returns at that moment. The factory itself caches no presenter.
    return new LivePresenter(mRetrofitHelperProvider.get());
  }

  public static LivePresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new LivePresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Bypasses the provider and wraps a RetrofitHelper the caller already holds.
   */
  public static LivePresenter newLivePresenter(RetrofitHelper mRetrofitHelper) {
    return new LivePresenter(mRetrofitHelper);
  }
}
