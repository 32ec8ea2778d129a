/*
 * Dagger Factory for WeekListPresenter. get() goes through provideInstance, which takes a
 * RetrofitHelper from the provider and builds a new presenter on each call. create wraps a
 * provider, and newWeekListPresenter constructs a presenter straight from a given helper.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeekListPresenter_Factory implements Factory<WeekListPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public WeekListPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public WeekListPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static WeekListPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new WeekListPresenter(mRetrofitHelperProvider.get());
  }

  public static WeekListPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new WeekListPresenter_Factory(mRetrofitHelperProvider);
  }

  public static WeekListPresenter newWeekListPresenter(RetrofitHelper mRetrofitHelper) {
    return new WeekListPresenter(mRetrofitHelper);
  }
}
