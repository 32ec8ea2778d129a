package com.sylavia.lily_login.component;

import android.app.Activity;

import com.sylavia.lily_base.dagger2.FragmentScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_login.fragment.LoginFragment;
import com.sylavia.lily_login.fragment.PasswordLoginFragment;

import dagger.Component;

/**
 * Per-fragment Dagger component for the two login tabs. Shared bindings, such as retrofitHelper,
 * come from AppComponent.
 */
@FragmentScope
@Component(dependencies = AppComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {

    Activity getActivity();

    void inject(LoginFragment loginFragment);

    void inject(PasswordLoginFragment passwordLoginFragment);
}
