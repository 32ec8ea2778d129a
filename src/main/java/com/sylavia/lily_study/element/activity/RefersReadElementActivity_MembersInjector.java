/*
 * Supplies a RefersReadElementActivity with its presenter through Dagger's MembersInjector
 * contract. The Provider is held from construction, and each injectMembers call takes one
 * presenter from it and stores it through the shared BaseActivity injector. Create and the
 * constructor are interchangeable ways to build it.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.RefersReadElementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefersReadElementActivity_MembersInjector implements MembersInjector<RefersReadElementActivity> {
  private final Provider<RefersReadElementPresenter> mPresenterProvider;

  public RefersReadElementActivity_MembersInjector(Provider<RefersReadElementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RefersReadElementActivity> create(
      Provider<RefersReadElementPresenter> mPresenterProvider) {
    return new RefersReadElementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RefersReadElementActivity instance) {
    // The presenter is written into the field inherited from BaseActivity, so the subclass holds
    // no presenter field of its own.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
