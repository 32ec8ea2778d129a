/*
 * Dagger members injector for WebViewActivity: it stores a WebViewPresenter Provider and, on
 * injectMembers, hands the provided presenter to BaseActivity2_MembersInjector.injectMPresenter.
 */
package com.sylavia.lily_login.activity;

import com.sylavia.lily_base.base.BaseActivity2_MembersInjector;
import com.sylavia.lily_login.presenter.WebViewPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<WebViewPresenter> mPresenterProvider;

  public WebViewActivity_MembersInjector(Provider<WebViewPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<WebViewPresenter> mPresenterProvider) {
    return new WebViewActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is called once per injection; whether the presenter is shared depends on how it
   * is scoped.
   */
  @Override
  public void injectMembers(WebViewActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
