/*
 * Gives a FindSetPasswordActivity its presenter: each injectMembers call takes a
 * FindSetPasswordPresenter from the stored provider and sets it through the base activity's
 * presenter injection, so whether instances are shared depends on that provider.
 */
package com.sylavia.lily_login.activity;

import com.sylavia.lily_base.base.BaseActivity2_MembersInjector;
import com.sylavia.lily_login.presenter.FindSetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindSetPasswordActivity_MembersInjector
    implements MembersInjector<FindSetPasswordActivity> {
  private final Provider<FindSetPasswordPresenter> mPresenterProvider;

  public FindSetPasswordActivity_MembersInjector(
      Provider<FindSetPasswordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory equal to calling the constructor with the same provider.
   */
  public static MembersInjector<FindSetPasswordActivity> create(
      Provider<FindSetPasswordPresenter> mPresenterProvider) {
    return new FindSetPasswordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindSetPasswordActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
