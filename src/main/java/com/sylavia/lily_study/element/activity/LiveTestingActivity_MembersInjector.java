/*
 * Dagger members injector for LiveTestingActivity. Built from a presenter provider, it fetches a
 * presenter on each injectMembers call and passes it to the base activity's injector for that
 * instance.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.LivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveTestingActivity_MembersInjector implements MembersInjector<LiveTestingActivity> {
  private final Provider<LivePresenter> mPresenterProvider;

  public LiveTestingActivity_MembersInjector(Provider<LivePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LiveTestingActivity> create(
      Provider<LivePresenter> mPresenterProvider) {
    return new LiveTestingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LiveTestingActivity instance) {
    // The provider's get is called once for every injection.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
