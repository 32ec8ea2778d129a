/*
 * Dagger Factory that supplies CompleteBoardPresenter instances from a RetrofitHelper provider.
 * get asks the provider for a RetrofitHelper on every call and builds a new presenter, with no
 * caching in this class. create wraps a provider, and newCompleteBoardPresenter builds a presenter
 * directly from a given helper.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteBoardPresenter_Factory implements Factory<CompleteBoardPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public CompleteBoardPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public CompleteBoardPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static CompleteBoardPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new CompleteBoardPresenter(mRetrofitHelperProvider.get());
  }

  public static CompleteBoardPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new CompleteBoardPresenter_Factory(mRetrofitHelperProvider);
  }

  public static CompleteBoardPresenter newCompleteBoardPresenter(RetrofitHelper retrofitHelper) {
    return new CompleteBoardPresenter(retrofitHelper);
  }
}
