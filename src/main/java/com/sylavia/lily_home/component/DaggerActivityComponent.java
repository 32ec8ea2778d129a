/*
 * Wires HomeActivity. The Builder must receive an AppComponent before build(). inject then creates
 * a HomePresenter from AppComponent's retrofitHelper and sets it as the activity's mPresenter
 * through BaseActivity_MembersInjector.
 */
package com.sylavia.lily_home.component;

import com.sylavia.lily_base.base.BaseActivity_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.ActivityModule;
import com.sylavia.lily_home.activity.HomeActivity;
import com.sylavia.lily_home.presenter.HomePresenter;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Set once from the Builder; it is the only dependency this component reads.
   */
  private AppComponent appComponent;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call. A null retrofitHelper from AppComponent throws
   * NullPointerException with this message.
   */
  private HomePresenter getHomePresenter() {
    return new HomePresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  private HomeActivity injectHomeActivity(HomeActivity instance) {
    // Field injection happens here; it is the only step that gives HomeActivity its presenter.
    BaseActivity_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /** @deprecated */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null but keeps nothing, since no binding in this component reads from the module.
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException right away rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Reached when appComponent was never called; calling activityModule alone is not enough.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
  }
}
