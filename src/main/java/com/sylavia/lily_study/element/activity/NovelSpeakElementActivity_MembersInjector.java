/*
 * Supplies NovelSpeakElementActivity with its presenter for Dagger. create and the constructor
 * only store the provider, so nothing is fetched until injectMembers passes provider.get() to
 * BaseActivity_MembersInjector.injectMPresenter to set the base-class field.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.NovelSpeakElementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NovelSpeakElementActivity_MembersInjector implements MembersInjector<NovelSpeakElementActivity> {
  private final Provider<NovelSpeakElementPresenter> mPresenterProvider;

  public NovelSpeakElementActivity_MembersInjector(
      Provider<NovelSpeakElementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NovelSpeakElementActivity> create(
      Provider<NovelSpeakElementPresenter> mPresenterProvider) {
    return new NovelSpeakElementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NovelSpeakElementActivity instance) {
    // The provider is queried on every call, so injecting twice may replace the presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
