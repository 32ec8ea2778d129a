/*
 * Dagger members injector that gives ReadForOneselfActivity its ReadForOneselfPresenter. The
 * static create factory and the constructor do the same thing, and injectMembers takes a presenter
 * from the provider and sets it through BaseActivity_MembersInjector.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.ReadForOneselfPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadForOneselfActivity_MembersInjector implements MembersInjector<ReadForOneselfActivity> {
  private final Provider<ReadForOneselfPresenter> mPresenterProvider;

  public ReadForOneselfActivity_MembersInjector(
      Provider<ReadForOneselfPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReadForOneselfActivity> create(
      Provider<ReadForOneselfPresenter> mPresenterProvider) {
    return new ReadForOneselfActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReadForOneselfActivity instance) {
    // Only the base-class presenter field is set; the provider's scope decides whether instances
    // are shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
