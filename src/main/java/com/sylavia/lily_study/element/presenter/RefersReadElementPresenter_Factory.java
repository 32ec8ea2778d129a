/*
 * Dagger Factory for RefersReadElementPresenter that keeps a Provider of RetrofitHelper. get() and
 * provideInstance request a helper from the provider and create a fresh presenter on every call.
 * newRefersReadElementPresenter accepts a ready helper instead.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class provides Factory instances for {@link RefersReadElementPresenter}.
 */
public final class RefersReadElementPresenter_Factory implements Factory<RefersReadElementPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public RefersReadElementPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public RefersReadElementPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static RefersReadElementPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RefersReadElementPresenter(mRetrofitHelperProvider.get());
  }

  /**
   * Wraps the given provider without touching it; the helper is first requested when get() runs.
   */
  public static RefersReadElementPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RefersReadElementPresenter_Factory(mRetrofitHelperProvider);
  }

  public static RefersReadElementPresenter newRefersReadElementPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new RefersReadElementPresenter(mRetrofitHelper);
  }
}
