/*
 * Gives a SoundRecordActivity its presenter through Dagger's MembersInjector contract. The
 * Provider is fixed at construction. Each injectMembers call asks it for a presenter and writes
 * that presenter through the BaseActivity injector into the inherited field.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.SoundRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SoundRecordActivity_MembersInjector implements MembersInjector<SoundRecordActivity> {
  private final Provider<SoundRecordPresenter> mPresenterProvider;

  public SoundRecordActivity_MembersInjector(Provider<SoundRecordPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SoundRecordActivity> create(
      Provider<SoundRecordPresenter> mPresenterProvider) {
    return new SoundRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SoundRecordActivity instance) {
    // The presenter lands in BaseActivity's field rather than in a field of the subclass.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
