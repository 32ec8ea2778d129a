/*
 * Dagger Factory that builds SceneElementListPresenter from a Provider of RetrofitHelper. get()
 * delegates to provideInstance, which asks the provider for a helper and constructs a new
 * presenter each time, so nothing is cached here. create wraps a provider, and
 * newSceneElementListPresenter builds a presenter directly from a helper.
 */
package com.sylavia.lily_study.studylist.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneElementListPresenter_Factory implements Factory<SceneElementListPresenter> {
  private final Provider<RetrofitHelper> mRetrofitHelperProvider;

  public SceneElementListPresenter_Factory(Provider<RetrofitHelper> mRetrofitHelperProvider) {
    this.mRetrofitHelperProvider = mRetrofitHelperProvider;
  }

  @Override
  public SceneElementListPresenter get() {
    return provideInstance(mRetrofitHelperProvider);
  }

  public static SceneElementListPresenter provideInstance(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SceneElementListPresenter(mRetrofitHelperProvider.get());
  }

  public static SceneElementListPresenter_Factory create(
      Provider<RetrofitHelper> mRetrofitHelperProvider) {
    return new SceneElementListPresenter_Factory(mRetrofitHelperProvider);
  }

  public static SceneElementListPresenter newSceneElementListPresenter(
      RetrofitHelper mRetrofitHelper) {
    return new SceneElementListPresenter(mRetrofitHelper);
  }
}
