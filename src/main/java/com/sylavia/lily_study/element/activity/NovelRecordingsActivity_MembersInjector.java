/*
 * Dagger members injector for NovelRecordingsActivity. It holds a provider of
 * NovelRecordingsPresenter, and on each injectMembers call it asks that provider for a value and
 * stores it in the activity through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.NovelRecordingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NovelRecordingsActivity_MembersInjector implements MembersInjector<NovelRecordingsActivity> {
  private final Provider<NovelRecordingsPresenter> mPresenterProvider;

  public NovelRecordingsActivity_MembersInjector(
      Provider<NovelRecordingsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NovelRecordingsActivity> create(
      Provider<NovelRecordingsPresenter> mPresenterProvider) {
    return new NovelRecordingsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NovelRecordingsActivity instance) {
    // Whether repeated calls share one presenter depends on the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
