/*
 * Dagger factory that builds MessagePresenter instances from a Provider of RetrofitHelper. get()
 * delegates to provideInstance, which asks the provider for a helper on every call and constructs
 * a new presenter, so no instance is cached here.
 */
package com.sylavia.lily_login.presenter;

import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public MessagePresenter_Factory(Provider<RetrofitHelper> retrofitHelperProvider) {
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public MessagePresenter get() {
    return provideInstance(retrofitHelperProvider);
  }

  public static MessagePresenter provideInstance(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MessagePresenter(retrofitHelperProvider.get());
  }

  public static MessagePresenter_Factory create(Provider<RetrofitHelper> retrofitHelperProvider) {
    return new MessagePresenter_Factory(retrofitHelperProvider);
  }

  /**
   * Builds a presenter directly from a helper the caller already holds, bypassing the provider.
   */
  public static MessagePresenter newMessagePresenter(RetrofitHelper retrofitHelper) {
    return new MessagePresenter(retrofitHelper);
  }
}
