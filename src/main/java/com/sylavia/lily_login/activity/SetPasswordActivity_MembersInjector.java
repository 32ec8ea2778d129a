/*
 * Dagger members injector for SetPasswordActivity: it holds a presenter Provider and, in
 * injectMembers, passes the provided instance to BaseActivity2_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_login.activity;

import com.sylavia.lily_base.base.BaseActivity2_MembersInjector;
import com.sylavia.lily_login.presenter.SetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordActivity_MembersInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<SetPasswordPresenter> mPresenterProvider;

  public SetPasswordActivity_MembersInjector(Provider<SetPasswordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SetPasswordActivity> create(
      Provider<SetPasswordPresenter> mPresenterProvider) {
    return new SetPasswordActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is asked once per call; whether the presenter is new or shared depends on that
   * provider's scope.
   */
  @Override
  public void injectMembers(SetPasswordActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
