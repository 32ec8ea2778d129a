/*
 * Dagger component in FragmentScope built on AppComponent and FragmentModule; it injects nothing
 * and only exposes an Activity.
 */
package com.sylavia.lily_home.component;

import android.app.Activity;

import com.sylavia.lily_base.dagger2.FragmentScope;
import com.sylavia.lily_base.dagger2.component.AppComponent;
import com.sylavia.lily_base.dagger2.module.FragmentModule;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {
    Activity getActivity();
}
