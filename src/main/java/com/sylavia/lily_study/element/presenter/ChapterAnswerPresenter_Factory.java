/*
 * Builds ChapterAnswerPresenter instances for the injection framework from a provider of
 * RetrofitHelper. get() goes through provideInstance, which calls the provider each time, so
 * repeated get() calls return separate presenters. newChapterAnswerPresenter builds one directly
 * from a helper the caller already holds.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChapterAnswerPresenter_Factory implements Factory<ChapterAnswerPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ChapterAnswerPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ChapterAnswerPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ChapterAnswerPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ChapterAnswerPresenter(mRetrofitHelperProvider.get());
  }

  /**
   * Only stores the provider; no helper is requested until get() or provideInstance runs.
   */
  public static ChapterAnswerPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ChapterAnswerPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ChapterAnswerPresenter newChapterAnswerPresenter(RetrofitHelper retrofitHelper) {
    return new ChapterAnswerPresenter(retrofitHelper);
  }
}
