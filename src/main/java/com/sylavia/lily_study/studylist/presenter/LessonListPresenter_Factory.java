/*
 * Dagger factory for LessonListPresenter. get() asks the stored provider for a RetrofitHelper and
 * constructs a new presenter, so each call produces a separate instance. The static create and
 * newLessonListPresenter methods build either the factory or a presenter directly.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LessonListPresenter_Factory implements Factory<LessonListPresenter> {
  /**
   * Read on every get() call, so the helper comes from the provider at that moment rather than
   * being cached here.
   */
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public LessonListPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public LessonListPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static LessonListPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new LessonListPresenter(mRetrofitHelperProvider.get());
  }

  public static LessonListPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new LessonListPresenter_Factory(mRetrofitHelperProvider);
  }

  /**
   * Skips the provider and builds a presenter from a RetrofitHelper that the caller already holds.
   */
  public static LessonListPresenter newLessonListPresenter(RetrofitHelper retrofitHelper) {
    return new LessonListPresenter(retrofitHelper);
  }
}
