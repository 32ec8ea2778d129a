/*
 * Supplies EvaluationReportPresenter instances to the Dagger graph from a Provider of
 * RetrofitHelper. get delegates to provideInstance, which builds a new presenter on every call.
 * The static create wraps a provider, and newEvaluationReportPresenter builds a presenter directly
 * from a helper the caller already holds.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvaluationReportPresenter_Factory implements Factory<EvaluationReportPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public EvaluationReportPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public EvaluationReportPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  /**
   * Calls the provider once per presenter; whether callers share one RetrofitHelper depends on
   * that provider's scope.
   */
  public static EvaluationReportPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EvaluationReportPresenter(mRetrofitHelperProvider.get());
  }

  public static EvaluationReportPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EvaluationReportPresenter_Factory(mRetrofitHelperProvider);
  }

  public static EvaluationReportPresenter newEvaluationReportPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new EvaluationReportPresenter(mRetrofitHelper);
  }
}
