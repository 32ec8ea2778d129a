/*
 * Dagger members injector for LessonListActivity. It holds a provider of LessonListPresenter. On
 * injectMembers, it takes one presenter from that provider and hands it to
 * BaseActivity_MembersInjector.injectMPresenter, which sets it as the presenter used by the
 * activity's base class.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.LessonListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LessonListActivity_MembersInjector implements MembersInjector<LessonListActivity> {

  private final Provider<LessonListPresenter> mPresenterProvider;

  public LessonListActivity_MembersInjector(Provider<LessonListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor directly.
   */
  public static MembersInjector<LessonListActivity> create(
      Provider<LessonListPresenter> mPresenterProvider) {
    return new LessonListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LessonListActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
