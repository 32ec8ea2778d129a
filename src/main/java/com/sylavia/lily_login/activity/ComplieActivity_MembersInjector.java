/*
 * Gives a ComplieActivity its presenter: injectMembers takes one CompilePresenter from the
 * provider held since construction and passes it to the base activity's presenter injection.
 */
package com.sylavia.lily_login.activity;

import com.sylavia.lily_base.base.BaseActivity2_MembersInjector;
import com.sylavia.lily_login.presenter.CompilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComplieActivity_MembersInjector implements MembersInjector<ComplieActivity> {
  private final Provider<CompilePresenter> mPresenterProvider;

  public ComplieActivity_MembersInjector(Provider<CompilePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Same as the constructor; the provider is kept and only queried when injectMembers runs.
   */
  public static MembersInjector<ComplieActivity> create(
      Provider<CompilePresenter> mPresenterProvider) {
    return new ComplieActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ComplieActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
