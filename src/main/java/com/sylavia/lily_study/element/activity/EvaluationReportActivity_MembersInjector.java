/*
 * Dagger members injector for EvaluationReportActivity. It holds a provider of
 * EvaluationReportPresenter, and on each injectMembers call it takes a presenter from the provider
 * and passes it to BaseActivity_MembersInjector.injectMPresenter, which sets the activity's
 * presenter. The create method and the constructor both build the injector from the same provider.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.EvaluationReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EvaluationReportActivity_MembersInjector implements MembersInjector<EvaluationReportActivity> {
  private final Provider<EvaluationReportPresenter> mPresenterProvider;

  public EvaluationReportActivity_MembersInjector(Provider<EvaluationReportPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EvaluationReportActivity> create(Provider<EvaluationReportPresenter> mPresenterProvider) {
    return new EvaluationReportActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(EvaluationReportActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
