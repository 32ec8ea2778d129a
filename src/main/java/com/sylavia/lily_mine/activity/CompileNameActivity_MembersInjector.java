/*
 * Fills the presenter field of a CompileNameActivity. Each injectMembers call asks the provider
 * passed to the constructor or to create for an instance. The result goes to the base-class
 * injector, which sets mPresenter on the given activity.
 */
package com.sylavia.lily_mine.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_mine.presenter.ComplieNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompileNameActivity_MembersInjector implements MembersInjector<CompileNameActivity> {
  private final Provider<ComplieNamePresenter> mPresenterProvider;

  public CompileNameActivity_MembersInjector(
      Provider<ComplieNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CompileNameActivity> create(
      Provider<ComplieNamePresenter> mPresenterProvider) {
    return new CompileNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CompileNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
