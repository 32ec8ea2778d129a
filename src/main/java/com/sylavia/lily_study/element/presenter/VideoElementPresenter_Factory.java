/*
 * Supplies VideoElementPresenter instances through Dagger's Factory interface from a
 * RetrofitHelper provider. create wraps the provider, and newVideoElementPresenter skips it when
 * the caller already has a helper.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoElementPresenter_Factory implements Factory<VideoElementPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public VideoElementPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  /**
   * Resolves the provider and constructs a presenter on every call, so this class never hands out
   * the same presenter twice.
   */
  @Override
  public VideoElementPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static VideoElementPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new VideoElementPresenter(mRetrofitHelperProvider.get());
  }

  public static VideoElementPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new VideoElementPresenter_Factory(mRetrofitHelperProvider);
  }

  public static VideoElementPresenter newVideoElementPresenter(RetrofitHelper retrofitHelper) {
    return new VideoElementPresenter(retrofitHelper);
  }
}
