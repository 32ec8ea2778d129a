/*
 * Gives FollowActivity its presenter for Dagger. create wraps a Provider of FollowPresenter.
 * injectMembers takes one instance from that Provider per call and passes it with the activity to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.FollowPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FollowActivity_MembersInjector implements MembersInjector<FollowActivity> {
  private final Provider<FollowPresenter> mPresenterProvider;

  public FollowActivity_MembersInjector(Provider<FollowPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FollowActivity> create(
      Provider<FollowPresenter> mPresenterProvider) {
    return new FollowActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FollowActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
