/*
 * Dagger members injector for WeekListActivity. It keeps a presenter Provider, and injectMembers
 * takes one presenter from it on each call and passes it to
 * BaseActivity_MembersInjector.injectMPresenter with the activity.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.WeekListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekListActivity_MembersInjector implements MembersInjector<WeekListActivity> {
  private final Provider<WeekListPresenter> mPresenterProvider;

  public WeekListActivity_MembersInjector(Provider<WeekListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WeekListActivity> create(
      Provider<WeekListPresenter> mPresenterProvider) {
    return new WeekListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WeekListActivity instance) {
    // get() runs on every injection, so the provider's scoping decides whether activities share a
    // presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
