/*
 * Dagger members injector for CompleteBoardActivity. It keeps a provider of CompleteBoardPresenter
 * and, on each injectMembers call, takes a presenter from it and passes it, together with the
 * activity, to BaseActivity_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.CompleteBoardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteBoardActivity_MembersInjector implements MembersInjector<CompleteBoardActivity> {
  private final Provider<CompleteBoardPresenter> mPresenterProvider;

  public CompleteBoardActivity_MembersInjector(Provider<CompleteBoardPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CompleteBoardActivity> create(
      Provider<CompleteBoardPresenter> mPresenterProvider) {
    return new CompleteBoardActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CompleteBoardActivity instance) {
    // The provider is queried on every call, so whether activities share one presenter depends on
    // the provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
