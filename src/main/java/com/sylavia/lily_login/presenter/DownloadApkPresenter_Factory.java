/*
 * Dagger factory for DownloadApkPresenter, built like the other presenter factories. get and
 * provideInstance build a new presenter from the Provider's RetrofitHelper on each call, create
 * wraps a Provider, and newDownloadApkPresenter takes a helper directly.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadApkPresenter_Factory implements Factory<DownloadApkPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public DownloadApkPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public DownloadApkPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static DownloadApkPresenter provideInstance(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // The Provider is asked on every call, so each presenter gets whatever helper the Provider
    // returns at that moment.
    return new DownloadApkPresenter(retrofitHelperProvider.get());
  }

  public static DownloadApkPresenter_Factory create(
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new DownloadApkPresenter_Factory(retrofitHelperProvider);
  }

  public static DownloadApkPresenter newDownloadApkPresenter(RetrofitHelper retrofitHelper) {
    return new DownloadApkPresenter(retrofitHelper);
  }
}
