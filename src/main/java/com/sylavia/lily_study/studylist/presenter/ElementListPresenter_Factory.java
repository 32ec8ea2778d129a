/*
 * Dagger Factory that supplies ElementListPresenter instances from a RetrofitHelper provider. Each
 * get call fetches a RetrofitHelper from the provider and constructs a new presenter, and this
 * class keeps no instance between calls. create wraps a provider, while newElementListPresenter
 * builds a presenter from a helper the caller already holds.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ElementListPresenter_Factory implements Factory<ElementListPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public ElementListPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public ElementListPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static ElementListPresenter provideInstance(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ElementListPresenter(mRetrofitHelperProvider.get());
  }

  public static ElementListPresenter_Factory create(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new ElementListPresenter_Factory(mRetrofitHelperProvider);
  }

  public static ElementListPresenter newElementListPresenter(RetrofitHelper retrofitHelper) {
    return new ElementListPresenter(retrofitHelper);
  }
}
