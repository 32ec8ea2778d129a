/*
 * Supplies ExamPresenter instances to the Dagger graph from a Provider of RetrofitHelper. get goes
 * through provideInstance, which builds a new presenter on each call. create wraps a provider, and
 * newExamPresenter builds a presenter from a helper passed in directly.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExamPresenter_Factory implements Factory<ExamPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ExamPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ExamPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  /**
   * Asks the provider for a helper each time, so each presenter gets whatever that provider
   * returns at that moment.
   */
  public static ExamPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ExamPresenter(mRetrofitHelperProvider.get());
  }

  public static ExamPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ExamPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ExamPresenter newExamPresenter(RetrofitHelper mRetrofitHelper) {
    return new ExamPresenter(mRetrofitHelper);
  }
}
