/*
 * Builds the app-wide object graph from one AppModule. The builder insists the module is set,
 * initialize turns the module's two provide methods into cached providers, and the two accessors
 * return the cached objects. A second component built separately gets objects of its own.
 */
package com.sylavia.lily_base.dagger2.component;

import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.dagger2.module.AppModule;
import com.sylavia.lily_base.dagger2.module.AppModule_ProvideApplicationContextFactory;
import com.sylavia.lily_base.dagger2.module.AppModule_ProvideRetrofitHelperFactory;
import com.sylavia.lily_base.network.RetrofitHelper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Generated AppComponent. Both bindings are @Singleton, so each is wrapped in DoubleCheck and is
 * made once per component instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  private Provider<RetrofitHelper> provideRetrofitHelperProvider;

  private Provider<BaseApp> provideApplicationContextProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The module methods are not called here. Each one runs on the first get(), and DoubleCheck
    // locks that first call, so concurrent callers still get a single object.
    this.provideRetrofitHelperProvider =
        DoubleCheck.provider(AppModule_ProvideRetrofitHelperFactory.create(builder.appModule));
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
  }

  @Override
  public RetrofitHelper retrofitHelper() {
    return provideRetrofitHelperProvider.get();
  }

  @Override
  public BaseApp getContext() {
    return provideApplicationContextProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if appModule was never set.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException, so a null module fails here instead of at
      // build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
