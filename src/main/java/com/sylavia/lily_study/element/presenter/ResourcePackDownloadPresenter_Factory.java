/*
 * Dagger Factory for ResourcePackDownloadPresenter holding a Provider of RetrofitHelper. get()
 * delegates to provideInstance, which pulls a helper from the provider and builds a new presenter
 * on each call.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This class provides Factory instances for {@link ResourcePackDownloadPresenter}.
 */
public final class ResourcePackDownloadPresenter_Factory implements Factory<ResourcePackDownloadPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ResourcePackDownloadPresenter_Factory(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ResourcePackDownloadPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ResourcePackDownloadPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ResourcePackDownloadPresenter(mRetrofitHelperProvider.get());
  }

  /**
   * Only stores the provider; no helper is requested until get().
   */
  public static ResourcePackDownloadPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ResourcePackDownloadPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Constructs directly from a helper the caller supplies, skipping the provider entirely.
   */
  public static ResourcePackDownloadPresenter newResourcePackDownloadPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new ResourcePackDownloadPresenter(mRetrofitHelper);
  }
}
