/*
 * Gives ExamResultActivity its presenter for Dagger. create wraps a Provider of
 * ExamResultPresenter. injectMembers takes one instance from that Provider and passes it, together
 * with the activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.ExamResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamResultActivity_MembersInjector implements MembersInjector<ExamResultActivity> {
  private final Provider<ExamResultPresenter> mPresenterProvider;

  public ExamResultActivity_MembersInjector(Provider<ExamResultPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamResultActivity> create(
      Provider<ExamResultPresenter> mPresenterProvider) {
    return new ExamResultActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamResultActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
