/*
 * Supplies SoundRecordPresenter instances through Dagger's Factory interface. It holds a
 * RetrofitHelper provider that create wraps and that get resolves via provideInstance.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundRecordPresenter_Factory implements Factory<SoundRecordPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SoundRecordPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SoundRecordPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static SoundRecordPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SoundRecordPresenter(mRetrofitHelperProvider.get());
  }

  public static SoundRecordPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SoundRecordPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Skips the provider and builds a presenter from a helper the caller already holds. get()
   * instead calls the provider on every request, so each call yields a new presenter.
   */
  public static SoundRecordPresenter newSoundRecordPresenter(RetrofitHelper retrofitHelper) {
    return new SoundRecordPresenter(retrofitHelper);
  }
}
