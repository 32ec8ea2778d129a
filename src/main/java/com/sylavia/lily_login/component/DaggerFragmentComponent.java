/*
 * Implements FragmentComponent for the two login fragments. It injects a new presenter into each
 * fragment per call and exposes the Activity provided by FragmentModule. build() needs both a
 * FragmentModule and an AppComponent to be set.
 */
package com.sylavia.lily_login.component;

import android.app.Activity;

import com.sylavia.lily_base.base.BaseFragment_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_base.dagger2.module.FragmentModule_ProvideActivityFactory;
import com.sylavia.lily_login.fragment.LoginFragment;
import com.sylavia.lily_login.fragment.PasswordLoginFragment;
import com.sylavia.lily_login.presenter.LoginFragmentPresenter;
import com.sylavia.lily_login.presenter.PasswordLoginFragmentPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFragmentComponent implements FragmentComponent {
  // Wrapped in DoubleCheck, so the module's Activity is fetched once on the first get() and that
  // same instance is returned from then on.
  private Provider<Activity> provideActivityProvider;

  private AppComponent appComponent;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // A new presenter on every inject. A null from retrofitHelper() throws NullPointerException
  // here, before the fragment is touched.
  private LoginFragmentPresenter getLoginFragmentPresenter() {
    return new LoginFragmentPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  private PasswordLoginFragmentPresenter getPasswordLoginFragmentPresenter() {
    return new PasswordLoginFragmentPresenter(Preconditions.checkNotNull(appComponent.retrofitHelper(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Only the factory is created here, so the module's provideActivity is not called until
    // getActivity() first runs.
    this.provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
    this.appComponent = builder.appComponent;
  }

  @Override
  public Activity getActivity() {
    // Repeated calls give the same Activity because of the DoubleCheck wrapping set up in
    // initialize.
    return provideActivityProvider.get();
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(PasswordLoginFragment passwordLoginFragment) {
    injectPasswordLoginFragment(passwordLoginFragment);
  }

  private LoginFragment injectLoginFragment(LoginFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getLoginFragmentPresenter());
    return instance;
  }

  private PasswordLoginFragment injectPasswordLoginFragment(PasswordLoginFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, getPasswordLoginFragmentPresenter());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both checks run in order, so when neither value is set the error names FragmentModule first.
     */
    public FragmentComponent build() {
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
