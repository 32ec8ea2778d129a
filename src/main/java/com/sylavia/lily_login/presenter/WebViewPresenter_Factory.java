/*
 * Dagger factory for WebViewPresenter. get() calls provideInstance, which takes a RetrofitHelper
 * from the stored provider on each call and constructs a new presenter, so this factory does not
 * share instances.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebViewPresenter_Factory implements Factory<WebViewPresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public WebViewPresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public WebViewPresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static WebViewPresenter provideInstance(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebViewPresenter(retrofitHelperProvider.get());
  }

  public static WebViewPresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new WebViewPresenter_Factory(retrofitHelperProvider);
  }

  /**
   * Builds a presenter straight from a given helper, skipping the provider.
   */
  public static WebViewPresenter newWebViewPresenter(RetrofitHelper retrofitHelper) {
    return new WebViewPresenter(retrofitHelper);
  }
}
