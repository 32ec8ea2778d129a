/*
 * Gives a VideoElementActivity its presenter through Dagger's MembersInjector contract. Create or
 * the constructor keeps the Provider. Each injectMembers call fetches one presenter from it and
 * hands it to BaseActivity's injector, which sets the presenter field every such activity
 * inherits.
 */
package com.sylavia.lily_study.element.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.element.presenter.VideoElementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoElementActivity_MembersInjector implements MembersInjector<VideoElementActivity> {
  private final Provider<VideoElementPresenter> mPresenterProvider;

  public VideoElementActivity_MembersInjector(Provider<VideoElementPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<VideoElementActivity> create(
      Provider<VideoElementPresenter> mPresenterProvider) {
    return new VideoElementActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(VideoElementActivity instance) {
    // Each call fetches from the Provider again, so repeat injection may assign a different
    // instance.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
