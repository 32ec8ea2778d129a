/*
 * Dagger Factory for SceneListPresenter. get() and provideInstance pull a fresh RetrofitHelper
 * from the provider and construct a new presenter on every call, without caching. create wraps a
 * provider in a factory, and newSceneListPresenter builds a presenter from a helper already in
 * hand.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneListPresenter_Factory implements Factory<SceneListPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SceneListPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SceneListPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static SceneListPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SceneListPresenter(mRetrofitHelperProvider.get());
  }

  public static SceneListPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SceneListPresenter_Factory(mRetrofitHelperProvider);
  }

  public static SceneListPresenter newSceneListPresenter(RetrofitHelper mRetrofitHelper) {
    return new SceneListPresenter(mRetrofitHelper);
  }
}
