/*
 * Dagger members injector for ResourceLoadingActivity. It stores a ResourceLoadingPresenter
 * provider. On each injectMembers call it takes a presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, giving the activity the presenter it uses for
 * signature, download and unzip requests.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.ResourceLoadingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResourceLoadingActivity_MembersInjector implements MembersInjector<ResourceLoadingActivity> {
  private final Provider<ResourceLoadingPresenter> mPresenterProvider;

  public ResourceLoadingActivity_MembersInjector(
      Provider<ResourceLoadingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ResourceLoadingActivity> create(
      Provider<ResourceLoadingPresenter> mPresenterProvider) {
    return new ResourceLoadingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ResourceLoadingActivity instance) {
    // One provider call per injection; the provider's scope decides whether the presenter instance
    // is new or shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
