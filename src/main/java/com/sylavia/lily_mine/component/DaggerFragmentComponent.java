/*
 * Implements FragmentComponent. A Builder collects a FragmentModule and an AppComponent, and build
 * rejects a missing one. The constructor then wires an Activity provider from the module and keeps
 * the AppComponent reference. getActivity reads that provider, while each inject call builds a new
 * presenter from the AppComponent's retrofitHelper and stores it in the fragment through
 * LazyXFragment_MembersInjector. Presenters are created once per injection, but the Activity only
 * once per component.
 */
package com.sylavia.lily_mine.component;

import android.app.Activity;

import com.sylavia.lily_base.base.LazyXFragment_MembersInjector;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_base.dagger2.module.FragmentModule_ProvideActivityFactory;
import com.sylavia.lily_mine.fragment.AccountsFragment;
import com.sylavia.lily_mine.fragment.CoureFragment;
import com.sylavia.lily_mine.fragment.InformationFragment;
import com.sylavia.lily_mine.fragment.SettingFragment;
import com.sylavia.lily_mine.presenter.AccountsPersenter;
import com.sylavia.lily_mine.presenter.InformationPresenter;
import com.sylavia.lily_mine.presenter.SettingPersenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the module's provide method runs on the first get and later calls
   * return that same Activity, with locking around the first call.
   */
  private Provider<Activity> provideActivityProvider;

  private AppComponent appComponent;

  private DaggerFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter. A null retrofitHelper ends in a NullPointerException with
   * the message shown, not in a presenter holding null.
   */
  private InformationPresenter getInformationPresenter() {
    return new InformationPresenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private AccountsPersenter getAccountsPersenter() {
    return new AccountsPersenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private SettingPersenter getSettingPersenter() {
    return new SettingPersenter(
        Preconditions.checkNotNull(
            appComponent.retrofitHelper(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Only a factory is created here; the module's provide method is not called until getActivity
    // first runs.
    this.provideActivityProvider =
        DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    this.appComponent = builder.appComponent;
  }

  @Override
  public Activity getActivity() {
    return provideActivityProvider.get();
  }

  @Override
  public void inject(InformationFragment informationFragment) {
    injectInformationFragment(informationFragment);
  }

  @Override
  public void inject(CoureFragment coureFragment) {
    injectCoureFragment(coureFragment);
  }

  @Override
  public void inject(AccountsFragment accountsFragment) {
    injectAccountsFragment(accountsFragment);
  }

  @Override
  public void inject(SettingFragment settingFragment) {
    injectSettingFragment(settingFragment);
  }

  /**
   * Returns the same fragment after setting its presenter; inject discards the return value.
   */
  private InformationFragment injectInformationFragment(InformationFragment instance) {
    LazyXFragment_MembersInjector.injectMPresenter(instance, getInformationPresenter());
    return instance;
  }

  private CoureFragment injectCoureFragment(CoureFragment instance) {
    LazyXFragment_MembersInjector.injectMPresenter(instance, getInformationPresenter());
    return instance;
  }

  private AccountsFragment injectAccountsFragment(AccountsFragment instance) {
    LazyXFragment_MembersInjector.injectMPresenter(instance, getAccountsPersenter());
    return instance;
  }

  private SettingFragment injectSettingFragment(SettingFragment instance) {
    LazyXFragment_MembersInjector.injectMPresenter(instance, getSettingPersenter());
    return instance;
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both checks run before construction, so a component is never built without its module or
     * AppComponent. For example, calling only appComponent and then build throws the
     * FragmentModule error, because that check comes first.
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
      // Rejects null at once with a NullPointerException, so the checks in build only fire when
      // this setter was never called.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
