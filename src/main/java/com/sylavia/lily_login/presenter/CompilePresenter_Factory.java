/*
 * Dagger factory for CompilePresenter. get delegates to provideInstance, which reads a
 * RetrofitHelper from the stored Provider and builds a new presenter on every call. create wraps a
 * Provider in a factory, and newCompilePresenter builds a presenter from a helper already in hand.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompilePresenter_Factory implements Factory<CompilePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public CompilePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public CompilePresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static CompilePresenter provideInstance(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CompilePresenter(retrofitHelperProvider.get());
  }

  public static CompilePresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CompilePresenter_Factory(retrofitHelperProvider);
  }

  public static CompilePresenter newCompilePresenter(RetrofitHelper retrofitHelper) {
    return new CompilePresenter(retrofitHelper);
  }
}
