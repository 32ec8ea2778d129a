/*
 * Implements ActivityComponent by building a fresh presenter for each inject call and storing it
 * into the activity. Every presenter gets the RetrofitHelper returned by the AppComponent passed
 * to the Builder. build() needs appComponent to be set first. Nothing is cached, so two inject
 * calls give two separate presenter instances.
 */
package com.sylavia.lily_login.component;

import com.sylavia.lily_base.base.BaseActivity2_MembersInjector;
import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_login.activity.ComplieActivity;
import com.sylavia.lily_login.activity.FindSetPasswordActivity;
import com.sylavia.lily_login.activity.MessageActivity;
import com.sylavia.lily_login.activity.SetPasswordActivity;
import com.sylavia.lily_login.activity.SplashActivity;
import com.sylavia.lily_login.activity.WebViewActivity;
import com.sylavia.lily_login.presenter.CompilePresenter;
import com.sylavia.lily_login.presenter.FindSetPasswordPresenter;
import com.sylavia.lily_login.presenter.MessagePresenter;
import com.sylavia.lily_login.presenter.SetPasswordPresenter;
import com.sylavia.lily_login.presenter.SplashPresenter;
import com.sylavia.lily_login.presenter.WebViewPresenter;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerActivityComponent implements ActivityComponent {
  // Copied from the Builder once in initialize and never reassigned afterwards; every presenter
  // factory below reads it.
  private AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Each of these six factories calls appComponent.retrofitHelper() anew. If that call returns
  // null, checkNotNull throws NullPointerException with the given message, so no presenter is ever
  // built with a null helper.
  private SplashPresenter getSplashPresenter() {
    return new SplashPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private SetPasswordPresenter getSetPasswordPresenter() {
    return new SetPasswordPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private CompilePresenter getCompilePresenter() {
    return new CompilePresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private MessagePresenter getMessagePresenter() {
    return new MessagePresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private FindSetPasswordPresenter getFindSetPasswordPresenter() {
    return new FindSetPasswordPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private WebViewPresenter getWebViewPresenter() {
    return new WebViewPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  // Only the AppComponent is taken from the builder. The declared ActivityModule is never read,
  // which is why the builder's activityModule method does nothing.
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(SetPasswordActivity activity) {
    injectSetPasswordActivity(activity);
  }

  @Override
  public void inject(ComplieActivity activity) {
    injectComplieActivity(activity);
  }

  @Override
  public void inject(MessageActivity activity) {
    injectMessageActivity(activity);
  }

  @Override
  public void inject(FindSetPasswordActivity activity) {
    injectFindSetPasswordActivity(activity);
  }

  @Override
  public void inject(WebViewActivity activity) {
    injectWebViewActivity(activity);
  }

  // Sets the mPresenter member through the base-class injector and returns the same activity
  // instance. inject ignores that return value.
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, getSplashPresenter());
    return instance;
  }

  private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, getSetPasswordPresenter());
    return instance;
  }

  private ComplieActivity injectComplieActivity(ComplieActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, getCompilePresenter());
    return instance;
  }

  private MessageActivity injectMessageActivity(MessageActivity instance) {
    // MessageActivity is the only one filled through BaseActivity_MembersInjector. The other five
    // use BaseActivity2_MembersInjector, so changing MessageActivity's base class means changing
    // this call as well.
    BaseActivity_MembersInjector.injectMPresenter(instance, getMessagePresenter());
    return instance;
  }

  private FindSetPasswordActivity injectFindSetPasswordActivity(FindSetPasswordActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, getFindSetPasswordPresenter());
    return instance;
  }

  private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
    BaseActivity2_MembersInjector.injectMPresenter(instance, getWebViewPresenter());
    return instance;
  }

  // The only way to get an instance, since the component's constructor is private. Setters return
  // this so calls can be chained before build().
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException when appComponent was never set, so a missing dependency
     * shows up at build time and not on the first inject.
     */
    public ActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null but throws the module away, so passing or leaving out a module makes no
      // difference to the built component.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws at once, so the null check in build() can only trip if this setter
      // was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
