/*
 * Dagger members injector for ElementListActivity. It keeps a provider of ElementListPresenter.
 * When asked to inject an activity, it takes a presenter from that provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which stores it as the activity's presenter.
 */
package com.sylavia.lily_study.studylist.activity;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_study.studylist.presenter.ElementListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElementListActivity_MembersInjector implements MembersInjector<ElementListActivity> {
  private final Provider<ElementListPresenter> mPresenterProvider;

  public ElementListActivity_MembersInjector(Provider<ElementListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ElementListActivity> create(
      Provider<ElementListPresenter> mPresenterProvider) {
    return new ElementListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ElementListActivity instance) {
    // Each injection asks the provider again, so the provider's scope decides whether the
    // presenter is new or shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
