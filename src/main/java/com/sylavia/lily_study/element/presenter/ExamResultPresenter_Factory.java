/*
 * Supplies ExamResultPresenter instances to the Dagger graph, holding a Provider of
 * RetrofitHelper. get delegates to provideInstance, which builds a new presenter on each call.
 * create wraps a provider, and newExamResultPresenter builds a presenter from a helper the caller
 * already has.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamResultPresenter_Factory implements Factory<ExamResultPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ExamResultPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ExamResultPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  /**
   * The provider is asked once per presenter built, so its scope decides whether presenters share
   * a helper.
   */
  public static ExamResultPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ExamResultPresenter(mRetrofitHelperProvider.get());
  }

  public static ExamResultPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ExamResultPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ExamResultPresenter newExamResultPresenter(RetrofitHelper mRetrofitHelper) {
    return new ExamResultPresenter(mRetrofitHelper);
  }
}
