/*
 * Fills RecapitulationActivity's presenter for Dagger by passing the value of a
 * Provider<RecapitulationPresenter> to BaseActivity_MembersInjector.injectMPresenter each time
 * injectMembers is called. Construction only stores the provider, so no presenter exists before
 * injection.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.RecapitulationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecapitulationActivity_MembersInjector implements MembersInjector<RecapitulationActivity> {
  private final Provider<RecapitulationPresenter> mPresenterProvider;

  public RecapitulationActivity_MembersInjector(
      Provider<RecapitulationPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecapitulationActivity> create(
      Provider<RecapitulationPresenter> mPresenterProvider) {
    return new RecapitulationActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RecapitulationActivity instance) {
    // provider.get() runs here at injection time, not when the injector is created.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
