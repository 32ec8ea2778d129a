/*
 * Dagger members injector for ABCActivity. It keeps a provider of ABCPresenter, and injectMembers
 * asks that provider for a presenter and hands it to the base activity's presenter-field injector.
 * The static create method only wraps the constructor.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.ABCPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ABCActivity_MembersInjector implements MembersInjector<ABCActivity> {
  private final Provider<ABCPresenter> mPresenterProvider;

  public ABCActivity_MembersInjector(Provider<ABCPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ABCActivity> create(Provider<ABCPresenter> mPresenterProvider) {
    return new ABCActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ABCActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
