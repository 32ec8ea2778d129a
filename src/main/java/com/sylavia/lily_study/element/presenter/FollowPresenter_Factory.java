/*
 * Supplies FollowPresenter instances to the Dagger graph from a Provider of RetrofitHelper. get
 * goes through provideInstance and builds a new presenter on every call. create wraps a provider,
 * and newFollowPresenter builds a presenter from a helper supplied directly.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowPresenter_Factory implements Factory<FollowPresenter> {
  private final Provider<RetrofitHelper> mretrofitHelperProvider;

  public FollowPresenter_Factory(Provider<RetrofitHelper> mretrofitHelperProvider) {
    this.mretrofitHelperProvider = mretrofitHelperProvider;
  }

  @Override
  public FollowPresenter get() {
    return provideInstance(mretrofitHelperProvider);
  }

  /**
   * Fetches a helper from the provider for each presenter; sharing depends on the provider's
   * scope.
   */
  public static FollowPresenter provideInstance(Provider<RetrofitHelper> mretrofitHelperProvider) {
    return new FollowPresenter(mretrofitHelperProvider.get());
  }

  public static FollowPresenter_Factory create(Provider<RetrofitHelper> mretrofitHelperProvider) {
    return new FollowPresenter_Factory(mretrofitHelperProvider);
  }

  public static FollowPresenter newFollowPresenter(RetrofitHelper mretrofitHelper) {
    return new FollowPresenter(mretrofitHelper);
  }
}
