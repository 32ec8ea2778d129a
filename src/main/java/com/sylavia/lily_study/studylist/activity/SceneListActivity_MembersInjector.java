/*
 * Dagger members injector for SceneListActivity. It keeps a presenter Provider, and injectMembers
 * takes one presenter from it on each call and passes it to
 * BaseActivity_MembersInjector.injectMPresenter with the activity.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.SceneListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListActivity_MembersInjector implements MembersInjector<SceneListActivity> {
  private final Provider<SceneListPresenter> mPresenterProvider;

  public SceneListActivity_MembersInjector(Provider<SceneListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SceneListActivity> create(
      Provider<SceneListPresenter> mPresenterProvider) {
    return new SceneListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SceneListActivity instance) {
    // get() runs on every injection, so the provider's scoping decides whether activities share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
