/*
 * Supplies SceneElementListActivity's presenter. create wraps a Provider, and each injectMembers
 * call gets a SceneElementListPresenter from it and hands that to the base-class injector for the
 * activity's mPresenter. Whether instances are shared depends on the Provider's scoping.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.SceneElementListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneElementListActivity_MembersInjector implements MembersInjector<SceneElementListActivity> {
  private final Provider<SceneElementListPresenter> mPresenterProvider;

  public SceneElementListActivity_MembersInjector(
      Provider<SceneElementListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SceneElementListActivity> create(
      Provider<SceneElementListPresenter> mPresenterProvider) {
    return new SceneElementListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SceneElementListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
