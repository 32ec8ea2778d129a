/*
 * Implements ActivityComponent. A Builder collects the required AppComponent, and build checks it
 * and creates the component. Each inject call makes a fresh presenter from the AppComponent's
 * retrofitHelper and stores it in the activity through BaseActivity_MembersInjector. The component
 * keeps no state but the AppComponent reference, so two injections never share a presenter. Calls
 * must go builder, appComponent, build, then inject.
 */
package com.sylavia.lily_mine.component;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_mine.activity.CompileNameActivity;
import com.sylavia.lily_mine.activity.MineActivity;
import com.sylavia.lily_mine.presenter.ComplieNamePresenter;
import com.sylavia.lily_mine.presenter.MinePresenter;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  private AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call. If retrofitHelper returns null, it throws a
   * NullPointerException with the message below instead of building a presenter around null.
   */
  private MinePresenter getMinePresenter() {
    return new MinePresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private ComplieNamePresenter getComplieNamePresenter() {
    return new ComplieNamePresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(MineActivity minineActivity) {
    injectMineActivity(minineActivity);
  }

  @Override
  public void inject(CompileNameActivity compileNameActivity) {
    injectCompileNameActivity(compileNameActivity);
  }

  /**
   * Sets the activity's presenter field and returns the same instance; inject ignores the return
   * value.
   */
  private MineActivity injectMineActivity(MineActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getMinePresenter());
    return instance;
  }

  private CompileNameActivity injectCompileNameActivity(CompileNameActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, getComplieNamePresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /** @deprecated */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Fires only when appComponent was never called, since that setter already rejects a null
      // argument with a NullPointerException.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
  }
}
