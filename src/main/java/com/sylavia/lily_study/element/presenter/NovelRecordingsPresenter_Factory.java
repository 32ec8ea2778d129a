/*
 * Supplies NovelRecordingsPresenter objects through Dagger's Factory interface. The single
 * Provider of RetrofitHelper is kept and queried each time a presenter is built.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NovelRecordingsPresenter_Factory implements Factory<NovelRecordingsPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public NovelRecordingsPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public NovelRecordingsPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static NovelRecordingsPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    // Each call reads the provider again and constructs a fresh presenter, so two get calls return
    // two distinct presenters.
    return new NovelRecordingsPresenter(mRetrofitHelperProvider.get());
  }

  public static NovelRecordingsPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new NovelRecordingsPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Builds a presenter directly from an existing helper without any provider.
   */
  public static NovelRecordingsPresenter newNovelRecordingsPresenter(RetrofitHelper mRetrofitHelper) {
    return new NovelRecordingsPresenter(mRetrofitHelper);
  }
}
