/*
 * Supplies NovelSpeakElementPresenter objects through Dagger's Factory interface. It stores one
 * Provider of RetrofitHelper and builds a new presenter from it on every get call.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NovelSpeakElementPresenter_Factory
    implements Factory<NovelSpeakElementPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public NovelSpeakElementPresenter_Factory(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public NovelSpeakElementPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static NovelSpeakElementPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // The helper is pulled from the provider at build time, not when the factory is created. A
    // provider that returns a new helper per call therefore gives each presenter its own.
    return new NovelSpeakElementPresenter(mRetrofitHelperProvider.get());
  }

  public static NovelSpeakElementPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new NovelSpeakElementPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Constructs the presenter from a helper the caller already has, with no provider involved.
   */
  public static NovelSpeakElementPresenter newNovelSpeakElementPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new NovelSpeakElementPresenter(mRetrofitHelper);
  }
}
