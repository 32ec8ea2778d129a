/*
 * Supplies OnlinePresenter objects through Dagger's Factory interface. It holds a Provider of
 * RetrofitHelper and creates one presenter per get call.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlinePresenter_Factory implements Factory<OnlinePresenter> {
  private final Provider<RetrofitHelper> mretrofitHelperProvider;

  public OnlinePresenter_Factory(Provider<RetrofitHelper> mretrofitHelperProvider) {
    this.mretrofitHelperProvider = mretrofitHelperProvider;
  }

  @Override
  public OnlinePresenter get() {
    return provideInstance(mretrofitHelperProvider);
  }

  public static OnlinePresenter provideInstance(Provider<RetrofitHelper> mretrofitHelperProvider) {
    // Reads the provider once per build and passes the helper to the constructor. No presenter is
    // cached, so callers needing a single instance must scope it elsewhere.
    return new OnlinePresenter(mretrofitHelperProvider.get());
  }

  public static OnlinePresenter_Factory create(Provider<RetrofitHelper> mretrofitHelperProvider) {
    return new OnlinePresenter_Factory(mretrofitHelperProvider);
  }

  /**
   * Wraps an already obtained helper without going through a provider.
   */
  public static OnlinePresenter newOnlinePresenter(RetrofitHelper mretrofitHelper) {
    return new OnlinePresenter(mretrofitHelper);
  }
}
