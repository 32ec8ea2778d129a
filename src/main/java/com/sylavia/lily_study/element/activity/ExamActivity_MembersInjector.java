/*
 * Dagger members injector for ExamActivity. It keeps a provider of ExamPresenter, and
 * injectMembers takes a presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter to set the activity's presenter. The create method
 * only calls the constructor.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.ExamPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExamActivity_MembersInjector implements MembersInjector<ExamActivity> {
  private final Provider<ExamPresenter> mPresenterProvider;

  public ExamActivity_MembersInjector(Provider<ExamPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ExamActivity> create(Provider<ExamPresenter> mPresenterProvider) {
    return new ExamActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ExamActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
