/*
 * Hands PasswordLoginFragment its presenter: the provider is kept from construction, and each
 * injectMembers call asks it for a presenter and passes that, with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_login.fragment;

import com.sylavia.lily_base.base.BaseFragment_MembersInjector;
import com.sylavia.lily_login.presenter.PasswordLoginFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordLoginFragment_MembersInjector
    implements MembersInjector<PasswordLoginFragment> {
  private final Provider<PasswordLoginFragmentPresenter> mPresenterProvider;

  public PasswordLoginFragment_MembersInjector(
      Provider<PasswordLoginFragmentPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory, equivalent to calling the constructor with the same provider.
   */
  public static MembersInjector<PasswordLoginFragment> create(
      Provider<PasswordLoginFragmentPresenter> mPresenterProvider) {
    return new PasswordLoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PasswordLoginFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
