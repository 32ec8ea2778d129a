/*
 * Supplies SettingFragment's presenter field: each injectMembers call takes a value from the
 * provider and hands it to the base fragment's injector, which sets mPresenter.
 */
package com.sylavia.lily_mine.fragment;

import com.sylavia.lily_base.base.LazyXFragment_MembersInjector;
import com.sylavia.lily_mine.presenter.SettingPersenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<SettingPersenter> mPresenterProvider;

  public SettingFragment_MembersInjector(Provider<SettingPersenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Same as the constructor; the provider is stored and queried on each injection, not at
   * creation.
   */
  public static MembersInjector<SettingFragment> create(
      Provider<SettingPersenter> mPresenterProvider) {
    return new SettingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    LazyXFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
