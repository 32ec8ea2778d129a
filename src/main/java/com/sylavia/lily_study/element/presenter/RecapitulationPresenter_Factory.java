/*
 * Dagger Factory for RecapitulationPresenter built around a Provider of RetrofitHelper. get() goes
 * through provideInstance, which takes a helper from the provider and constructs a new presenter
 * each time it is called.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class provides Factory instances for {@link RecapitulationPresenter}.
 */
public final class RecapitulationPresenter_Factory implements Factory<RecapitulationPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public RecapitulationPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public RecapitulationPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static RecapitulationPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RecapitulationPresenter(mRetrofitHelperProvider.get());
  }

  /**
   * Stores the provider only; construction waits until get().
   */
  public static RecapitulationPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new RecapitulationPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Builds a presenter from a helper the caller already holds, bypassing the provider.
   */
  public static RecapitulationPresenter newRecapitulationPresenter(RetrofitHelper mRetrofitHelper) {
    return new RecapitulationPresenter(mRetrofitHelper);
  }
}
