/*
 * Dagger members injector for ChapterAnswerActivity. Its provider of ChapterAnswerPresenter is
 * called once per injectMembers, and the resulting presenter is passed to the base activity's
 * presenter-field injector, which sets the mPresenter field used by the activity. create is a
 * static factory around the constructor.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.ChapterAnswerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChapterAnswerActivity_MembersInjector implements MembersInjector<ChapterAnswerActivity> {
  private final Provider<ChapterAnswerPresenter> mPresenterProvider;

  public ChapterAnswerActivity_MembersInjector(Provider<ChapterAnswerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ChapterAnswerActivity> create(
      Provider<ChapterAnswerPresenter> mPresenterProvider) {
    return new ChapterAnswerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ChapterAnswerActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
