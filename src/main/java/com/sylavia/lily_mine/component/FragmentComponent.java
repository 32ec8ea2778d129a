/*
 * Dagger component interface for four fragments under FragmentScope. It draws on AppComponent and
 * FragmentModule, exposes the module's Activity through getActivity, and fills each fragment's
 * fields in its inject method.
 */
package com.sylavia.lily_mine.component;

import android.app.Activity;

import com.sylavia.lily_base.dagger2.FragmentScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;
import com.sylavia.lily_mine.fragment.AccountsFragment;
import com.sylavia.lily_mine.fragment.CoureFragment;
import com.sylavia.lily_mine.fragment.InformationFragment;
import com.sylavia.lily_mine.fragment.SettingFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {

    // Returns the Activity bound in FragmentModule.
    Activity  getActivity();

    void inject(InformationFragment informationFragment);

    void inject(CoureFragment coureFragment);

    void inject(AccountsFragment accountsFragment);

    void inject(SettingFragment settingFragment);



}
