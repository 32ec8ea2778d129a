/*
 * Creates EvaluationPresenter instances for the injection framework from a RetrofitHelper
 * provider. Each get() passes through provideInstance, which pulls a helper from the provider and
 * constructs a fresh presenter, so nothing is cached. newEvaluationPresenter takes an already
 * obtained helper instead of a provider.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvaluationPresenter_Factory implements Factory<EvaluationPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public EvaluationPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public EvaluationPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static EvaluationPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EvaluationPresenter(mRetrofitHelperProvider.get());
  }

  public static EvaluationPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new EvaluationPresenter_Factory(mRetrofitHelperProvider);
  }

  public static EvaluationPresenter newEvaluationPresenter(RetrofitHelper retrofitHelper) {
    return new EvaluationPresenter(retrofitHelper);
  }
}
