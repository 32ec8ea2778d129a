/*
 * Supplies ABCPresenter instances to the injection framework by reading a RetrofitHelper from the
 * stored provider and passing it to the presenter's constructor. Because provideInstance asks the
 * provider on each call, every get() builds a new presenter, while newABCPresenter bypasses the
 * provider and uses the helper it is given.
 */
package com.sylavia.lily_study.element.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ABCPresenter_Factory implements Factory<ABCPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ABCPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ABCPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ABCPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ABCPresenter(mRetrofitHelperProvider.get());
  }

  public static ABCPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ABCPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ABCPresenter newABCPresenter(RetrofitHelper retrofitHelper) {
    return new ABCPresenter(retrofitHelper);
  }
}
