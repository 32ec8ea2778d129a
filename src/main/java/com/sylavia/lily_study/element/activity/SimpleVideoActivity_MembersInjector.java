/*
 * Gives a SimpleVideoActivity its presenter under Dagger's MembersInjector contract. The
 * constructor or create stores the Provider. Each injectMembers call then asks the Provider for a
 * presenter and assigns it through BaseActivity's shared injector, so the field set lives in
 * BaseActivity.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.SimpleVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleVideoActivity_MembersInjector implements MembersInjector<SimpleVideoActivity> {
  private final Provider<SimpleVideoPresenter> mPresenterProvider;

  public SimpleVideoActivity_MembersInjector(Provider<SimpleVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SimpleVideoActivity> create(
      Provider<SimpleVideoPresenter> mPresenterProvider) {
    return new SimpleVideoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SimpleVideoActivity instance) {
    // One Provider.get per injection, so the Provider's scoping decides whether instances are
    // shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
