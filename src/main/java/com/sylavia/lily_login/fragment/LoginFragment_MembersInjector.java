/*
 * Supplies LoginFragment with its presenter: each injectMembers call asks the stored provider for
 * a presenter and passes it, with the fragment, to BaseFragment_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_login.fragment;

import com.sylavia.lily_base.base.BaseFragment_MembersInjector;
import com.sylavia.lily_login.presenter.LoginFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginFragmentPresenter> mPresenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<LoginFragmentPresenter> mPresenterProvider) {
    return new LoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
