/*
 * Dagger members injector for AccountsFragment: it keeps a Provider of AccountsPersenter and puts
 * one instance into the fragment's presenter field on each injectMembers call.
 */
package com.sylavia.lily_mine.fragment;

import com.sylavia.lily_base.base.LazyXFragment_MembersInjector;
import com.sylavia.lily_mine.presenter.AccountsPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsFragment_MembersInjector implements MembersInjector<AccountsFragment> {
  private final Provider<AccountsPersenter> mPresenterProvider;

  public AccountsFragment_MembersInjector(Provider<AccountsPersenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountsFragment> create(
      Provider<AccountsPersenter> mPresenterProvider) {
    return new AccountsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountsFragment instance) {
    // Hands off to the LazyXFragment injector, because mPresenter is declared in that base class;
    // each call takes a new get() from the provider.
    LazyXFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
