/*
 * Injects an OnlinePresenter into OnlineActivity. The stored provider is queried once per
 * injectMembers call, and the result goes to BaseActivity_MembersInjector.injectMPresenter, the
 * same setter used by every activity injector in this package.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.OnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineActivity_MembersInjector implements MembersInjector<OnlineActivity> {
  private final Provider<OnlinePresenter> mPresenterProvider;

  public OnlineActivity_MembersInjector(Provider<OnlinePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OnlineActivity> create(
      Provider<OnlinePresenter> mPresenterProvider) {
    return new OnlineActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OnlineActivity instance) {
    // No member of OnlineActivity other than the presenter is injected here.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
